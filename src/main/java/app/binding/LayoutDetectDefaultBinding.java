/*
 * Binds step 2 in its empty state: bind casts the root to NestedScrollView, and the constructor
 * resolves the example photo list and the upload button text through find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** layout_detect_default: step 2 before any photo of the set, with example photos. */
public final class LayoutDetectDefaultBinding implements ViewBindingRoot {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final RecyclerView rvPath;

  @NonNull
  public final TextView tvUploadPic;

  /**
   * rv_path is resolved before tv_upload_pic. The first missing id throws, so a returned binding
   * always has both.
   */
  private LayoutDetectDefaultBinding(@NonNull NestedScrollView root) {
    this.root = root;
    this.rvPath = find(root, R.id.rv_path);
    this.tvUploadPic = find(root, R.id.tv_upload_pic);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutDetectDefaultBinding bind(@NonNull View rootView) {
    return new LayoutDetectDefaultBinding((NestedScrollView) rootView);
  }

  /**
   * Converts a null lookup into a NullPointerException naming the resource; the unchecked cast to
   * T is checked where the result is assigned.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
