/*
 * Gives typed access to one banner page of the member page: bind casts the inflated root to
 * FrameLayout, then the constructor looks up the image and the description text beneath it through
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for item_member_banner: one banner page of the member page. */
public final class ItemMemberBannerBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView desc;

  /**
   * image is resolved before desc, so when both are absent the exception names the image id.
   */
  private ItemMemberBannerBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.image = find(root, R.id.image);
    this.desc = find(root, R.id.desc);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMemberBannerBinding bind(@NonNull View rootView) {
    return new ItemMemberBannerBinding((FrameLayout) rootView);
  }

  /**
   * Generic lookup used by the constructor. The cast to T is unchecked and is enforced only at the
   * field assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
