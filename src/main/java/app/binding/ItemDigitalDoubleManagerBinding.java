/*
 * Binds one avatar row of the manager list, resolving seven child views from a LinearLayout root
 * in the constructor. find throws on the first absent id, so a built binding has every field set,
 * and a view of the wrong class fails with a cast error at its field assignment.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import com.valnonix.ai.widget.radiusview.RadiusTextView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** item_digital_double_manager: one avatar of the manager. */
public final class ItemDigitalDoubleManagerBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final FrameLayout flSelect;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTaskTip;

  /**
   * Typed as RadiusTextView, so the view under tv_check_progress must be that class or a subclass.
   */
  @NonNull
  public final RadiusTextView tvCheckProgress;

  @NonNull
  public final TextView tvSetDefault;

  @NonNull
  public final AppCompatImageView btnMore;

  private ItemDigitalDoubleManagerBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.ivIcon = find(root, R.id.iv_icon);
    this.flSelect = find(root, R.id.fl_select);
    this.tvTime = find(root, R.id.tv_time);
    this.tvTaskTip = find(root, R.id.tv_task_tip);
    this.tvCheckProgress = find(root, R.id.tv_check_progress);
    this.tvSetDefault = find(root, R.id.tv_set_default);
    this.btnMore = find(root, R.id.btn_more);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDigitalDoubleManagerBinding bind(@NonNull View rootView) {
    // The root cast runs before any lookup; a root that is not a LinearLayout throws
    // ClassCastException.
    return new ItemDigitalDoubleManagerBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
