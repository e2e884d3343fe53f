/*
 * Binds the VIP management page: a LinearLayout root with a toolbar, avatar and crown images, user
 * ID and status texts, an auto-renewal item, a tab strip and a pager. bind casts the root, and the
 * private constructor resolves all eight children with the local find helper. A binding therefore
 * either carries every child or is never built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for activity_vip_management: the VIP management page (VipManagementActivity). */
public final class ActivityVipManagementBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final com.dravitro.member.vipmanager.view.VipToolbar toolbar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVipStatus;

  @NonNull
  public final com.dravitro.member.vipmanager.view.AutoRenewalItemView autoRenewal;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Assignments run top to bottom. A missing auto_renewal, for example, throws after the first
   * five lookups succeed and before tab_layout or view_pager are tried.
   */
  private ActivityVipManagementBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.toolbar = find(root, R.id.toolbar);
    this.ivAvatar = find(root, R.id.iv_avatar);
    this.ivCrown = find(root, R.id.iv_crown);
    this.tvUserId = find(root, R.id.tv_user_id);
    this.tvVipStatus = find(root, R.id.tv_vip_status);
    this.autoRenewal = find(root, R.id.auto_renewal);
    this.tabLayout = find(root, R.id.tab_layout);
    this.viewPager = find(root, R.id.view_pager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVipManagementBinding bind(@NonNull View rootView) {
    return new ActivityVipManagementBinding((LinearLayout) rootView);
  }

  /**
   * The message uses getResourceName, so it shows the full resource name rather than the bare
   * integer ID.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
