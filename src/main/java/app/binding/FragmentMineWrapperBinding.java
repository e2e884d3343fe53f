package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import viewbinding.ViewBindingRoot;

/**
 * Binding for fragment_mine_wrapper: the container the mine page (VIP or not) is shown in.
 */
public final class FragmentMineWrapperBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  public FragmentMineWrapperBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineWrapperBinding bind(@NonNull View rootView) {
    return new FragmentMineWrapperBinding((FrameLayout) rootView);
  }
}
