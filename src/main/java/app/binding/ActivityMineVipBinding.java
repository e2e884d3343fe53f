/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes only that root. bind performs a
 * single cast and looks up no children.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for activity_single_fragment: a page holding one fragment (MineVipActivity). */
public final class ActivityMineVipBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  private ActivityMineVipBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Casting means a root of any other type fails with ClassCastException. A null rootView passes
   * the cast and leaves root null.
   */
  @NonNull
  public static ActivityMineVipBinding bind(@NonNull View rootView) {
    return new ActivityMineVipBinding((FrameLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
