/*
 * Holds the pay success layout's root FrameLayout and its continue view, found once when bind
 * wraps the inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for fragment_member_pay_success: the pay success page (PaySuccessFragment) and its continue button. */
public final class FragmentMemberPaySuccessBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvContinue;

  private FragmentMemberPaySuccessBinding(@NonNull FrameLayout root) {
    this.root = root;
    // The root must contain a view with id tv_continue.
    this.tvContinue = root.findViewById(R.id.tv_continue);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMemberPaySuccessBinding bind(@NonNull View rootView) {
    // rootView must be a FrameLayout, else the cast throws ClassCastException.
    return new FragmentMemberPaySuccessBinding((FrameLayout) rootView);
  }
}
