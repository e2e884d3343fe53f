/*
 * Collects nine views of a LinearLayout-rooted layout into public final fields. bind only casts
 * the root and leaves every id lookup to the private constructor, which calls find once per field.
 * A missing view aborts construction with a NullPointerException naming the resource, so no
 * instance exists with an unresolved field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import com.dravitro.common.widget.HeadBar;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** activity_digital_avatar_making: the training's progress, rank and time left, give up and notify me. */
public final class ActivityFenroDorMakingBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar titleBar;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRankTip;

  @NonNull
  public final TextView tvTimeTip;

  @NonNull
  public final TextView tvMakingTime;

  /**
   * Typed AppCompatTextView, so the view under tv_notify must be that class or a subclass; a plain
   * TextView fails the inferred cast in find.
   */
  @NonNull
  public final AppCompatTextView tvNotify;

  @NonNull
  public final TextView tvGiveUp;

  /**
   * The order of these calls decides which missing id is reported first; title_bar is checked
   * before tv_give_up.
   */
  private ActivityFenroDorMakingBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.titleBar = find(root, R.id.title_bar);
    this.ivProgress = find(root, R.id.iv_progress);
    this.progressBar = find(root, R.id.progress_bar);
    this.tvProgress = find(root, R.id.tv_progress);
    this.tvRankTip = find(root, R.id.tv_rank_tip);
    this.tvTimeTip = find(root, R.id.tv_time_tip);
    this.tvMakingTime = find(root, R.id.tv_making_time);
    this.tvNotify = find(root, R.id.tv_notify);
    this.tvGiveUp = find(root, R.id.tv_give_up);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFenroDorMakingBinding bind(@NonNull View rootView) {
    // The root cast runs before any lookup, so a root of another type fails with
    // ClassCastException before missing children are detected.
    return new ActivityFenroDorMakingBinding((LinearLayout) rootView);
  }

  /**
   * Same contract as the other find helpers: it returns a non-null view of the inferred type or
   * throws.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
