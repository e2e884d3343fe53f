/*
 * Holds the template list and the state view of a FrameLayout root, both found once when bind
 * builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.github.nukc.stateview.StateView;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for fragment_user_template: a creator's templates and their state view (app.profile.UserTemplateFragment).
 */
public final class UserTemplateBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  /**
   * Both ids go through LayoutShareBottomBinding.find, the same helper PublishEditBinding calls,
   * looked up in the order recycler_view, then state_view.
   */
  private UserTemplateBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.recyclerView = LayoutShareBottomBinding.find(root, R.id.recycler_view);
    this.stateView = LayoutShareBottomBinding.find(root, R.id.state_view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserTemplateBinding bind(@NonNull View rootView) {
    return new UserTemplateBinding((FrameLayout) rootView);
  }
}
