/*
 * Binds the member page's root FrameLayout and its nine children. Views are resolved in the
 * private constructor through find. The first one missing aborts with a NullPointerException
 * naming its id. Besides bind, inflate builds the layout itself and then binds it, so callers
 * without a root view can still get a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for activity_member: the member page (MemberActivity). */
public final class ActivityMemberBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final com.youth.banner.Banner banner;

  @NonNull
  public final com.youth.banner.indicator.CircleIndicator indicator;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBacks;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView netErrorToast;

  /**
   * Lookups follow field order, banner first and net_error_toast last, so that order decides which
   * missing id is reported.
   */
  private ActivityMemberBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.banner = find(root, R.id.banner);
    this.indicator = find(root, R.id.indicator);
    this.recyclerView = find(root, R.id.recycler_view);
    this.ivBack = find(root, R.id.iv_back);
    this.ivBacks = find(root, R.id.iv_backs);
    this.tvAction = find(root, R.id.tv_action);
    this.tvCountDown = find(root, R.id.tv_count_down);
    this.netErrorToast = find(root, R.id.net_error_toast);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout; any other class fails this cast before children are looked
    // up.
    return new ActivityMemberBinding((FrameLayout) rootView);
  }

  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root is detached and its XML layout
    // parameters are not applied, because no parent exists to create them. The caller must attach
    // getRoot itself, for example through setContentView.
    return bind(inflater.inflate(R.layout.activity_member, null, false));
  }

  /**
   * Returns a non-null view of the inferred type or throws; a view of the wrong class fails at the
   * caller's assignment with ClassCastException.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
