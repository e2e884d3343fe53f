/*
 * Binds the profile screen layout, whose root is a NestedScrollView. It looks up twenty-eight
 * child ids in alphabetical order and stores twenty of them, plus the root, in final fields.
 * Several fields are named differently from their ids; for example, cl_avatar becomes avatarLayout
 * and tv_user_accumulate_cash becomes accumulateCash, so search by the id when tracing a view back
 * to the layout. The first lookup that returns null breaks out of the labeled block, and bind
 * throws NullPointerException with that id's resource name. Otherwise every field of the result is
 * non-null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import views.ViewFinder;
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView;
import com.valnonix.ai.widget.radiusview.RadiusConstraintLayout;
import com.valnonix.ai.widget.radiusview.RadiusTextView;
import com.valnonix.ai.widget.radiusview.RadiusView;
import com.google.android.material.imageview.ShapeableImageView;
import com.xmhl.photoart.baibian.R;
import bindingbase.ViewBindingRoot;

public final class MineFragmentBinding implements ViewBindingRoot {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Holds the view with id cl_avatar. The image with id iv_avatar is kept separately in avatar.
   */
  @NonNull
  public final RadiusConstraintLayout avatarLayout;

  /**
   * Holds the view with id cl_vip_guide.
   */
  @NonNull
  public final ConstraintLayout vipGuideLayout;

  /**
   * aboutUs through vipCenter hold the container_ views, each a MineFuncItemView. shareLog,
   * further down, has the same view type but uses the id share_log, without the container_ prefix.
   */
  @NonNull
  public final MineFuncItemView aboutUs;

  @NonNull
  public final MineFuncItemView contractServer;

  @NonNull
  public final MineFuncItemView feedback;

  @NonNull
  public final MineFuncItemView logOff;

  @NonNull
  public final MineFuncItemView logout;

  @NonNull
  public final MineFuncItemView notificationCenter;

  @NonNull
  public final MineFuncItemView vipCenter;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final MineFuncItemView shareLog;

  /**
   * diamondNumber holds tv_diamond_number. notifyNumber and share are RadiusTextView, while
   * recharge is an AppCompatTextView, so the casts in bind must match these declared types.
   */
  @NonNull
  public final AppCompatTextView diamondNumber;

  @NonNull
  public final RadiusTextView notifyNumber;

  @NonNull
  public final AppCompatTextView recharge;

  @NonNull
  public final RadiusTextView share;

  /**
   * shareCash, accumulateCash and canWithdraw hold tv_share_cash, tv_user_accumulate_cash and
   * tv_user_can_withdraw. The matching _desc views are checked in bind but not stored.
   */
  @NonNull
  public final TextView shareCash;

  @NonNull
  public final TextView accumulateCash;

  @NonNull
  public final TextView canWithdraw;

  /**
   * userId and userName hold tv_user_id and tv_user_name. Both are typed and cast as plain
   * TextView, so any TextView subclass in the layout passes.
   */
  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  /**
   * Takes twenty-one arguments, with the root first, and their order must line up with the call at
   * the end of bind. Many arguments share a type, so a swap (for example, of two MineFuncItemView
   * arguments) would compile and silently bind the wrong view.
   */
  public MineFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RadiusConstraintLayout avatarLayout, @NonNull ConstraintLayout vipGuideLayout,
      @NonNull MineFuncItemView aboutUs, @NonNull MineFuncItemView contractServer,
      @NonNull MineFuncItemView feedback, @NonNull MineFuncItemView logOff,
      @NonNull MineFuncItemView logout, @NonNull MineFuncItemView notificationCenter,
      @NonNull MineFuncItemView vipCenter, @NonNull ShapeableImageView avatar,
      @NonNull MineFuncItemView shareLog, @NonNull AppCompatTextView diamondNumber,
      @NonNull RadiusTextView notifyNumber, @NonNull AppCompatTextView recharge,
      @NonNull RadiusTextView share, @NonNull TextView shareCash,
      @NonNull TextView accumulateCash, @NonNull TextView canWithdraw, @NonNull TextView userId,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.vipGuideLayout = vipGuideLayout;
    this.aboutUs = aboutUs;
    this.contractServer = contractServer;
    this.feedback = feedback;
    this.logOff = logOff;
    this.logout = logout;
    this.notificationCenter = notificationCenter;
    this.vipCenter = vipCenter;
    this.avatar = avatar;
    this.shareLog = shareLog;
    this.diamondNumber = diamondNumber;
    this.notifyNumber = notifyNumber;
    this.recharge = recharge;
    this.share = share;
    this.shareCash = shareCash;
    this.accumulateCash = accumulateCash;
    this.canWithdraw = canWithdraw;
    this.userId = userId;
    this.userName = userName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the missing view, which
    // the message below reports.
    int id;
    missingId: {
      id = R.id.cl_avatar;
      RadiusConstraintLayout avatarLayout = (RadiusConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.cl_vip_guide;
      ConstraintLayout vipGuideLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (vipGuideLayout == null) {
        break missingId;
      }

      id = R.id.container_about_us;
      MineFuncItemView aboutUs = (MineFuncItemView) ViewFinder.findChildViewById(id, rootView);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.container_contract_server;
      MineFuncItemView contractServer = (MineFuncItemView) ViewFinder.findChildViewById(id, rootView);
      if (contractServer == null) {
        break missingId;
      }

      id = R.id.container_feedback;
      MineFuncItemView feedback = (MineFuncItemView) ViewFinder.findChildViewById(id, rootView);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.container_log_off;
      MineFuncItemView logOff = (MineFuncItemView) ViewFinder.findChildViewById(id, rootView);
      if (logOff == null) {
        break missingId;
      }

      id = R.id.container_logout;
      MineFuncItemView logout = (MineFuncItemView) ViewFinder.findChildViewById(id, rootView);
      if (logout == null) {
        break missingId;
      }

      id = R.id.container_notification_center;
      MineFuncItemView notificationCenter = (MineFuncItemView) ViewFinder.findChildViewById(id, rootView);
      if (notificationCenter == null) {
        break missingId;
      }

      id = R.id.container_vip_center;
      MineFuncItemView vipCenter = (MineFuncItemView) ViewFinder.findChildViewById(id, rootView);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView avatar = (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
      if (avatar == null) {
        break missingId;
      }

      // iv_crown and rv_guide_bottom are required for bind to succeed, but neither is stored in a
      // field.
      id = R.id.iv_crown;
      AppCompatImageView ivCrown = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.rv_guide_bottom;
      RadiusView rvGuideBottom = (RadiusView) ViewFinder.findChildViewById(id, rootView);
      if (rvGuideBottom == null) {
        break missingId;
      }

      id = R.id.share_log;
      MineFuncItemView shareLog = (MineFuncItemView) ViewFinder.findChildViewById(id, rootView);
      if (shareLog == null) {
        break missingId;
      }

      // toolbar is checked as a plain View with no cast. It, top_bg and tv_1 are required but not
      // stored.
      id = R.id.toolbar;
      View toolbar = ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_bg;
      RadiusView topBg = (RadiusView) ViewFinder.findChildViewById(id, rootView);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_diamond_number;
      AppCompatTextView diamondNumber = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (diamondNumber == null) {
        break missingId;
      }

      // tv_go_wallet must exist for bind to succeed, but it is dropped after the check.
      id = R.id.tv_go_wallet;
      TextView tvGoWallet = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvGoWallet == null) {
        break missingId;
      }

      id = R.id.tv_notify_number;
      RadiusTextView notifyNumber = (RadiusTextView) ViewFinder.findChildViewById(id, rootView);
      if (notifyNumber == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      AppCompatTextView recharge = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.tv_share;
      RadiusTextView share = (RadiusTextView) ViewFinder.findChildViewById(id, rootView);
      if (share == null) {
        break missingId;
      }

      id = R.id.tv_share_cash;
      TextView shareCash = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (shareCash == null) {
        break missingId;
      }

      id = R.id.tv_user_accumulate_cash;
      TextView accumulateCash = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (accumulateCash == null) {
        break missingId;
      }

      // The two _desc views are required like all the others, but both are discarded once found.
      id = R.id.tv_user_accumulate_cash_desc;
      TextView accumulateCashDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (accumulateCashDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_can_withdraw;
      TextView canWithdraw = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (canWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_user_can_withdraw_desc;
      TextView canWithdrawDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (canWithdrawDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView userId = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (userId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (userName == null) {
        break missingId;
      }

      // This line runs only after all twenty-eight lookups succeed. The root is cast to
      // NestedScrollView only here, so a wrong root type shows up as ClassCastException, not as a
      // missing-id error.
      return new MineFragmentBinding((NestedScrollView) rootView, avatarLayout, vipGuideLayout,
          aboutUs, contractServer, feedback, logOff, logout, notificationCenter, vipCenter, avatar,
          shareLog, diamondNumber, notifyNumber, recharge, share, shareCash, accumulateCash,
          canWithdraw, userId, userName);
    }
    // Example: with tv_notify_number absent, every earlier lookup succeeds and the break leaves id
    // = R.id.tv_notify_number. That name is what the exception reports, even if later ids such as
    // tv_recharge are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
