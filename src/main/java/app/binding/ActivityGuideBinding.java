/*
 * Binds the guide screen's root ConstraintLayout. bind walks nine required ids in a fixed order
 * inside a labelled block, and any miss breaks out to a single throw naming the id held at that
 * moment. The task-tips include is found as a plain View and handed to TaskTipsBinding.bind, whose
 * binding becomes the taskTips field. Two more views, the hourglass group and its count text, are
 * looked up afterwards in the constructor with findViewById and no check. A layout lacking them
 * still binds and leaves those fields null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.xmhl.photoart.baibian.R;
import com.youth.banner.Banner;
import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding of activity_guide: the banner, the three step animations, the start button, the skip
 * text, the VIP and member icons, and the included task tips bar.
 */
public final class ActivityGuideBinding implements ViewBindingRoot {
  /**
   * Private, unlike the other fields; getRoot is the only way to reach the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** Raw type, as ViewBinding generates it; the adapter type is set by setAdapter. */
  @SuppressWarnings("rawtypes")
  @NonNull
  public final Banner banner;

  @NonNull
  public final LottieAnimationView lottieOne;

  @NonNull
  public final LottieAnimationView lottieThree;

  @NonNull
  public final LottieAnimationView lottieTwo;

  @NonNull
  public final ImageView memberView;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final TaskTipsBinding taskTips;

  @NonNull
  public final ImageView vipView;

  /** The hourglass with the running-training count (app.guide.HourglassCountObserver); gone until shown. */
  @NonNull
  public final Group groupHourglass;

  @NonNull
  public final TextView tvMakingCount;

  /**
   * Private, so bind is the only way to get an instance, and every parameter has passed its null
   * check there.
   */
  @SuppressWarnings("rawtypes")
  private ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull LottieAnimationView lottieOne, @NonNull LottieAnimationView lottieThree,
      @NonNull LottieAnimationView lottieTwo, @NonNull ImageView memberView,
      @NonNull TextView skipView, @NonNull TextView startButton,
      @NonNull TaskTipsBinding taskTips, @NonNull ImageView vipView) {
    this.rootView = rootView;
    this.banner = banner;
    this.lottieOne = lottieOne;
    this.lottieThree = lottieThree;
    this.lottieTwo = lottieTwo;
    this.memberView = memberView;
    this.skipView = skipView;
    this.startButton = startButton;
    this.taskTips = taskTips;
    this.vipView = vipView;
    // Not verified: if group_hourglass or tv_making_count is absent, this stores null and
    // construction goes on.
    this.groupHourglass = rootView.findViewById(R.id.group_hourglass);
    this.tvMakingCount = rootView.findViewById(R.id.tv_making_count);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Looks the views up in id order and reports the first one missing. */
  @SuppressWarnings("rawtypes")
  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // The block ends by return on success or by break on a miss. The code after it therefore runs
    // only on failure, with id still holding the id whose lookup failed.
    missingId: {
      // Each step assigns id before searching so the failure message can name it. For example, a
      // layout without lottie_three breaks with id equal to R.id.lottie_three.
      id = R.id.banner;
      Banner banner = ViewFinder.findChildViewById(id, rootView);
      if (banner == null) {
        break missingId;
      }

      id = R.id.lottie_one;
      LottieAnimationView lottieOne = ViewFinder.findChildViewById(id, rootView);
      if (lottieOne == null) {
        break missingId;
      }

      id = R.id.lottie_three;
      LottieAnimationView lottieThree = ViewFinder.findChildViewById(id, rootView);
      if (lottieThree == null) {
        break missingId;
      }

      id = R.id.lottie_two;
      LottieAnimationView lottieTwo = ViewFinder.findChildViewById(id, rootView);
      if (lottieTwo == null) {
        break missingId;
      }

      id = R.id.member_view;
      ImageView memberView = ViewFinder.findChildViewById(id, rootView);
      if (memberView == null) {
        break missingId;
      }

      id = R.id.skip_view;
      TextView skipView = ViewFinder.findChildViewById(id, rootView);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = ViewFinder.findChildViewById(id, rootView);
      if (startButton == null) {
        break missingId;
      }

      // The include's id replaces the id of the task_tips layout's root.
      id = R.id.task_tips;
      // Kept as a plain View because its class is whatever root the task_tips layout has; only the
      // presence of the include is checked at this level.
      View taskTipsView = ViewFinder.findChildViewById(id, rootView);
      if (taskTipsView == null) {
        break missingId;
      }
      // Bound before vip_view is looked up, so the include's own binding work happens even when
      // vip_view turns out to be missing.
      TaskTipsBinding taskTips = TaskTipsBinding.bind(taskTipsView);

      id = R.id.vip_view;
      ImageView vipView = ViewFinder.findChildViewById(id, rootView);
      if (vipView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ActivityGuideBinding((ConstraintLayout) rootView, banner, lottieOne, lottieThree,
          lottieTwo, memberView, skipView, startButton, taskTips, vipView);
    }
    // Reached only through a break; id is the last value assigned, which is the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
