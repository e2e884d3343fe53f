/*
 * Gives the records tab its header views, the tab bar with its two titles and a ViewPager2, all
 * looked up in the constructor from a LinearLayout root. Lookups run in field order through find,
 * so a completed binding holds eleven non-null views and a broken layout is reported by the first
 * absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for fragment_mine, the records tab (app.history.MineFragment): the header (avatar, name,
 * creation time, profile, avatars, VIP and creative center entries), the two tab titles in
 * llTabManager and the pager.
 */
public final class FragmentMineBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvProfileAction;

  @NonNull
  public final LinearLayoutCompat llIxraLor;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final ImageView ivCreativeCenter;

  /**
   * The two tab titles are found from the root, not from llTabManager, so their lookup does not
   * depend on where they sit in the tree.
   */
  @NonNull
  public final LinearLayout llTabManager;

  @NonNull
  public final AppCompatTextView tvFirstTab;

  @NonNull
  public final AppCompatTextView tvSecondTab;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMineBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.ivAvatar = find(root, R.id.iv_avatar);
    this.tvName = find(root, R.id.tv_name);
    this.tvCreateTime = find(root, R.id.tv_create_time);
    this.tvProfileAction = find(root, R.id.tv_profile_action);
    this.llIxraLor = find(root, R.id.ll_ixra_lor);
    this.ivVip = find(root, R.id.iv_vip);
    this.ivCreativeCenter = find(root, R.id.iv_creative_center);
    this.llTabManager = find(root, R.id.ll_tab_manager);
    this.tvFirstTab = find(root, R.id.tv_first_tab);
    this.tvSecondTab = find(root, R.id.tv_second_tab);
    this.viewPager = find(root, R.id.view_pager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; any other type throws ClassCastException here before any
    // child lookup.
    return new FragmentMineBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    // T is inferred from the assigned field, so a view of the wrong class fails with a
    // ClassCastException at that assignment in the constructor, not inside this method.
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
