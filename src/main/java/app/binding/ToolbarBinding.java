/*
 * Keeps the back text and the right-hand image of a toolbar view, each found once by id when bind
 * wraps the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/** The make screen's toolbar (layout id toolbar): back text and the right-hand image. */
public final class ToolbarBinding implements ViewBindingRoot {
  @NonNull
  public final View root;

  @NonNull
  public final TextView backText;

  @NonNull
  public final ImageView saveImage;

  /**
   * The root stays a plain View, so any layout type can carry the toolbar; only the two children
   * are typed.
   */
  private ToolbarBinding(@NonNull View root) {
    this.root = root;
    this.backText = find(root, R.id.tv_back);
    this.saveImage = find(root, R.id.iv_save);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    return new ToolbarBinding(rootView);
  }

  /**
   * A missing tv_back or iv_save throws a NullPointerException naming the resource, so
   * construction yields either both views or no binding.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
