/*
 * Resolves the member payment panel's views once, in constructor order, from a LinearLayout root.
 * The included top section has no binding class of its own here, so it is exposed as a
 * ViewBindingRoot lambda over the found view, while the rest are typed fields; any id absent from
 * the tree stops construction with its resource name.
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

/** Binding for fragment_member_final_2: the member pay panel MemberFinalFragment. */
public final class FragmentMemberFinalBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  /**
   * Only getRoot is available on it; code needing the top section's children must look them up
   * from that root itself.
   */
  @NonNull
  public final ViewBindingRoot layoutMemberTop;

  @NonNull
  public final TextView tvFinalPrice;

  @NonNull
  public final RadiusConstraintLayout rbWechatPay;

  @NonNull
  public final RadiusConstraintLayout rbAlipay;

  @NonNull
  public final FrameLayout scaleView;

  @NonNull
  public final TextView renewNow;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final TextView tvAgreement;

  private FragmentMemberFinalBinding(@NonNull LinearLayout root) {
    this.root = root;
    // Held in a local so the lambda below returns this same found view on every getRoot call,
    // without a repeated lookup.
    View top = find(root, R.id.layout_member_top);
    this.layoutMemberTop = () -> top;
    this.tvFinalPrice = find(root, R.id.tv_final_price);
    this.rbWechatPay = find(root, R.id.rb_wechat_pay);
    this.rbAlipay = find(root, R.id.rb_alipay);
    this.scaleView = find(root, R.id.scale_view);
    this.renewNow = find(root, R.id.renew_now);
    this.ivAgree = find(root, R.id.iv_agree);
    this.tvAgreement = find(root, R.id.tv_agreement);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMemberFinalBinding bind(@NonNull View rootView) {
    return new FragmentMemberFinalBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
