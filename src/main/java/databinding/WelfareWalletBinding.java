/*
 * Binds the inflated welfare wallet layout. bind looks up fourteen child views one by one through
 * ViewFinder.findChildViewById and, once all are found, hands them with the root to the private
 * constructor; callers then read the views as public fields. The first lookup that returns null
 * ends the search and bind throws, so a binding either holds every view or is never made.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnonix.ai.widget.radiusview.RadiusLinearLayout;
import com.valnonix.ai.widget.radiusview.RadiusTextView;
import com.xmhl.photoart.baibian.R;
import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding of activity_welfare_wallet (com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity): the invite figures and code, the cash balance, the invited friends.
 */
public final class WelfareWalletBinding implements ViewBindingRoot {
  /**
   * The layout root, stored with the LinearLayout type that bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvActivityRule;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvAvailableAmount;

  @NonNull
  public final LinearLayout llInvitationCode;

  @NonNull
  public final TextView tvInviteCode;

  /**
   * Declared as RadiusTextView, so the view at tv_copy must be of that class or bind fails with
   * ClassCastException; the same holds for llWithdraw and the other typed fields.
   */
  @NonNull
  public final RadiusTextView tvCopy;

  @NonNull
  public final LinearLayout llRules;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvFrozenBalance;

  @NonNull
  public final RadiusLinearLayout llWithdraw;

  @NonNull
  public final TextView tvInviteSummary;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private WelfareWalletBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvActivityRule, @NonNull TextView tvTotalAmount, @NonNull TextView tvAvailableAmount, @NonNull LinearLayout llInvitationCode, @NonNull TextView tvInviteCode, @NonNull RadiusTextView tvCopy, @NonNull LinearLayout llRules, @NonNull TextView tvBalance, @NonNull TextView tvFrozenBalance, @NonNull RadiusLinearLayout llWithdraw, @NonNull TextView tvInviteSummary, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvActivityRule = tvActivityRule;
    this.tvTotalAmount = tvTotalAmount;
    this.tvAvailableAmount = tvAvailableAmount;
    this.llInvitationCode = llInvitationCode;
    this.tvInviteCode = tvInviteCode;
    this.tvCopy = tvCopy;
    this.llRules = llRules;
    this.tvBalance = tvBalance;
    this.tvFrozenBalance = tvFrozenBalance;
    this.llWithdraw = llWithdraw;
    this.tvInviteSummary = tvInviteSummary;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Narrows View to LinearLayout, so callers can use the root as a layout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareWalletBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break it still names the view that was not
    // found.
    int id;
    // A labeled block: any break missingId skips the return and falls through to the throw after
    // the block, while the all-found path leaves by the return inside it.
    missingId: {
      // Order decides the message: if tv_balance and recycler_view were both missing, the search
      // stops at tv_balance and only that id is reported.
      id = R.id.iv_close;
      ImageView ivClose = ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_activity_rule;
      TextView tvActivityRule = ViewFinder.findChildViewById(id, rootView);
      if (tvActivityRule == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewFinder.findChildViewById(id, rootView);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_available_amount;
      TextView tvAvailableAmount = ViewFinder.findChildViewById(id, rootView);
      if (tvAvailableAmount == null) {
        break missingId;
      }

      id = R.id.ll_invitation_code;
      LinearLayout llInvitationCode = ViewFinder.findChildViewById(id, rootView);
      if (llInvitationCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewFinder.findChildViewById(id, rootView);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      RadiusTextView tvCopy = ViewFinder.findChildViewById(id, rootView);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.ll_rules;
      LinearLayout llRules = ViewFinder.findChildViewById(id, rootView);
      if (llRules == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewFinder.findChildViewById(id, rootView);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_frozen_balance;
      TextView tvFrozenBalance = ViewFinder.findChildViewById(id, rootView);
      if (tvFrozenBalance == null) {
        break missingId;
      }

      id = R.id.ll_withdraw;
      RadiusLinearLayout llWithdraw = ViewFinder.findChildViewById(id, rootView);
      if (llWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_invite_summary;
      TextView tvInviteSummary = ViewFinder.findChildViewById(id, rootView);
      if (tvInviteSummary == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewFinder.findChildViewById(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here even with every child present.
      return new WelfareWalletBinding((LinearLayout) rootView, ivClose, tvActivityRule, tvTotalAmount, tvAvailableAmount, llInvitationCode, tvInviteCode, tvCopy, llRules, tvBalance, tvFrozenBalance, llWithdraw, tvInviteSummary, refreshLayout, recyclerView);
    }
    // getResourceName gives the id's full package:type/entry name, ending in id/tv_balance in the
    // case above, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
