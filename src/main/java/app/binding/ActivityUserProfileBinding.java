/*
 * Creates the user profile view and holds its avatar, nickname, star count, edit button, tab row,
 * two tab labels and pager. The only public entry point, inflate, builds the layout itself and
 * hands the root to the private constructor. The constructor resolves every child through
 * LayoutShareBottomBinding.find in field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.valnonix.ai.widget.radiusview.RadiusTextView;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for activity_user_profile: the creator's header, the edit button, the two tabs and their
 * pager (UserProfileActivity; the code also imports it from com.valnonix.ai.camera.databinding).
 */
public final class ActivityUserProfileBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvStarCounts;

  @NonNull
  public final RadiusTextView tvEdit;

  @NonNull
  public final LinearLayoutCompat llTabManager;

  @NonNull
  public final AppCompatTextView tvFirstTab;

  @NonNull
  public final AppCompatTextView tvSecondTab;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each child comes from LayoutShareBottomBinding.find with the root and one ID, in declaration
   * order. The type requested for each ID is fixed by the field it is assigned to.
   */
  private ActivityUserProfileBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.ivAvatar = LayoutShareBottomBinding.find(root, R.id.iv_avatar);
    this.tvNickname = LayoutShareBottomBinding.find(root, R.id.tv_nickname);
    this.tvStarCounts = LayoutShareBottomBinding.find(root, R.id.tv_star_counts);
    this.tvEdit = LayoutShareBottomBinding.find(root, R.id.tv_edit);
    this.llTabManager = LayoutShareBottomBinding.find(root, R.id.ll_tab_manager);
    this.tvFirstTab = LayoutShareBottomBinding.find(root, R.id.tv_first_tab);
    this.tvSecondTab = LayoutShareBottomBinding.find(root, R.id.tv_second_tab);
    this.viewPager = LayoutShareBottomBinding.find(root, R.id.view_pager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with a null parent and no attachment, so layout attributes declared on the root
   * element are not applied. The caller must add the view itself, for example with setContentView.
   * The cast assumes the layout's root is a LinearLayout.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityUserProfileBinding((LinearLayout) inflater.inflate(R.layout.activity_user_profile, null, false));
  }
}
