/*
 * Binds the member pay panel: bind casts the root to LinearLayout, and the constructor resolves
 * the top section, plan list, tips, four countdown texts, discount switch, two pay method rows,
 * renew button, scale frame, agree check and agreement text through find. The top section is
 * exposed as a ViewBindingRoot that wraps the found view, rather than as a view field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.valnonix.ai.widget.radiusview.RadiusConstraintLayout;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for fragment_member_normal: the member pay panels MemberFragment and MemberFragment2. */
public final class MemberBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ViewBindingRoot layoutMemberTop;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvVip;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvCountdown1;

  @NonNull
  public final TextView tvCountdown2;

  @NonNull
  public final TextView tvCountdown3;

  @NonNull
  public final TextView tvCountdown4;

  @NonNull
  public final TextView discountSwitch;

  @NonNull
  public final RadiusConstraintLayout rbWechatPay;

  @NonNull
  public final RadiusConstraintLayout rbAlipay;

  @NonNull
  public final TextView renewNow;

  @NonNull
  public final FrameLayout scaleView;

  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final TextView tvAgree;

  /**
   * Lookups run top to bottom. The first missing id throws from the constructor, so bind never
   * returns a partial binding.
   */
  private MemberBinding(@NonNull LinearLayout root) {
    this.root = root;
    // The top section is fetched as a plain View and held in a local so the lambda below can
    // capture it.
    View top = find(root, R.id.layout_member_top);
    // The lambda implements getRoot and returns the captured top view on every call. No child of
    // the top section is looked up here.
    this.layoutMemberTop = () -> top;
    this.rvVip = find(root, R.id.rv_vip);
    this.tvTips = find(root, R.id.tv_tips);
    this.tvCountdown1 = find(root, R.id.tv_countdown1);
    this.tvCountdown2 = find(root, R.id.tv_countdown2);
    this.tvCountdown3 = find(root, R.id.tv_countdown3);
    this.tvCountdown4 = find(root, R.id.tv_countdown4);
    this.discountSwitch = find(root, R.id.discount_switch);
    this.rbWechatPay = find(root, R.id.rb_wechat_pay);
    this.rbAlipay = find(root, R.id.rb_alipay);
    this.renewNow = find(root, R.id.renew_now);
    this.scaleView = find(root, R.id.scale_view);
    this.agreeCheck = find(root, R.id.agree_check);
    this.tvAgree = find(root, R.id.tv_agree);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MemberBinding bind(@NonNull View rootView) {
    return new MemberBinding((LinearLayout) rootView);
  }

  /**
   * Converts a null from findViewById into a NullPointerException naming the id; the unchecked
   * cast to T is checked at each assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
