package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.dravitro.common.widget.HeadBar;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for activity_make_preview: the template preview with its material items, make button and unlock bar.
 */
public final class ActivityMakePreviewBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  /** The view bound by {@code R.id.head_bar}. */
  @NonNull
  public final HeadBar headBar;

  /** The same head bar: the code sets its back listener under this name. */
  @NonNull
  public final HeadBar titleBar;

  /** The view bound by {@code R.id.iv_icon}. */
  @NonNull
  public final AppCompatImageView ivIcon;

  /** The view bound by {@code R.id.tv_author}. */
  @NonNull
  public final AppCompatTextView tvAuthor;

  /** The view bound by {@code R.id.tv_profile}. */
  @NonNull
  public final AppCompatTextView tvProfile;

  /** The view bound by {@code R.id.ll_show_dialog}. */
  @NonNull
  public final LinearLayoutCompat llShowDialog;

  /** The view bound by {@code R.id.share_group}: the share entry, hidden for a template of one's own not unlocked. */
  @NonNull
  public final View shareGroup;

  /** The view bound by {@code R.id.iv_tips}. */
  @NonNull
  public final AppCompatImageView ivTips;

  /** The view bound by {@code R.id.tv_amount}. */
  @NonNull
  public final AppCompatTextView tvAmount;

  /** The view bound by {@code R.id.rv_content}. */
  @NonNull
  public final RecyclerView rvContent;

  /** The view bound by {@code R.id.tv_unlock_text}. */
  @NonNull
  public final AppCompatTextView tvUnlockText;

  /** The view bound by {@code R.id.tv_make}. */
  @NonNull
  public final AppCompatTextView tvMake;

  /** The view bound by {@code R.id.cl_unlock}. */
  @NonNull
  public final ConstraintLayout clUnlock;

  /** The view bound by {@code R.id.tv_diamond_count}. */
  @NonNull
  public final AppCompatTextView tvDiamondCount;

  private ActivityMakePreviewBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.headBar = find(root, R.id.head_bar);
    this.titleBar = headBar;
    this.ivIcon = find(root, R.id.iv_icon);
    this.tvAuthor = find(root, R.id.tv_author);
    this.tvProfile = find(root, R.id.tv_profile);
    this.llShowDialog = find(root, R.id.ll_show_dialog);
    this.shareGroup = find(root, R.id.share_group);
    this.ivTips = find(root, R.id.iv_tips);
    this.tvAmount = find(root, R.id.tv_amount);
    this.rvContent = find(root, R.id.rv_content);
    this.tvUnlockText = find(root, R.id.tv_unlock_text);
    this.tvMake = find(root, R.id.tv_make);
    this.clUnlock = find(root, R.id.cl_unlock);
    this.tvDiamondCount = find(root, R.id.tv_diamond_count);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMakePreviewBinding bind(@NonNull View rootView) {
    return new ActivityMakePreviewBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
