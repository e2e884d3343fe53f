/*
 * Binds step 2 while photos are being checked and uploaded: bind casts the root to LinearLayout,
 * and the constructor resolves its only child, the progress list, through find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** layout_detecting: step 2 while the picked photos are checked and uploaded. */
public final class LayoutDetectingBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvDetecting;

  /**
   * A missing rv_detecting throws in the constructor, so a binding without the list is never
   * returned.
   */
  private LayoutDetectingBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.rvDetecting = find(root, R.id.rv_detecting);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutDetectingBinding bind(@NonNull View rootView) {
    return new LayoutDetectingBinding((LinearLayout) rootView);
  }

  /**
   * A null from findViewById becomes a NullPointerException naming the resource.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
