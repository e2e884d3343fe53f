/*
 * Binds one photo cell of the set: bind casts the root to FrameLayout, and the constructor
 * resolves the picture, the delete icon and the state text through find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** item_pic: one photo of the set (image, delete button, state text). */
public final class ItemPicBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvState;

  /**
   * Resolution order is iv_pic, iv_delete, tv_state, so when several ids are missing the message
   * names the earliest one.
   */
  private ItemPicBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.ivPic = find(root, R.id.iv_pic);
    this.ivDelete = find(root, R.id.iv_delete);
    this.tvState = find(root, R.id.tv_state);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPicBinding bind(@NonNull View rootView) {
    return new ItemPicBinding((FrameLayout) rootView);
  }

  /**
   * A null from findViewById becomes a NullPointerException with the id's resource name; a wrong
   * view class fails at the assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
