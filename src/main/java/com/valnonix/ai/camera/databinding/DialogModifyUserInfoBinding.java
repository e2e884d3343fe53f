/*
 * Holds typed references to the views of the modify-user-info dialog, looked up once from a
 * FrameLayout root. Every field is set in the private constructor, so a binding can only be made
 * through bind.
 */
package com.valnonix.ai.camera.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.binding.LayoutShareBottomBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.valnonix.ai.widget.radiusview.RadiusFrameLayout;
import com.valnonix.ai.widget.radiusview.RadiusTextView;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for dialog_modify_user_info (app.profile.ModifyUserInfoFragment). The code's
 * app.binding.FragmentProfileBinding is this binding: nickname is the nickname input, tips its rule.
 */
public final class DialogModifyUserInfoBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final RadiusTextView tvChangeAvatar;

  @NonNull
  public final EditText etInputNickName;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final RadiusFrameLayout loading;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Each view is found by its R.id under root through LayoutShareBottomBinding.find, and the
   * result is taken as the type of the field it is assigned to.
   */
  private DialogModifyUserInfoBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.ivClose = LayoutShareBottomBinding.find(root, R.id.iv_close);
    this.ivAvatar = LayoutShareBottomBinding.find(root, R.id.iv_avatar);
    this.tvChangeAvatar = LayoutShareBottomBinding.find(root, R.id.tv_change_avatar);
    this.etInputNickName = LayoutShareBottomBinding.find(root, R.id.et_input_nick_name);
    // nickname is not looked up again: it is the same EditText as etInputNickName, so text set or
    // read through either field reaches the one view.
    this.nickname = etInputNickName;
    this.tips = LayoutShareBottomBinding.find(root, R.id.tv_tips);
    this.tvSave = LayoutShareBottomBinding.find(root, R.id.tv_save);
    this.loading = LayoutShareBottomBinding.find(root, R.id.loading);
    this.ivLoading = LayoutShareBottomBinding.find(root, R.id.iv_loading);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogModifyUserInfoBinding bind(@NonNull View rootView) {
    // The cast requires rootView to be a FrameLayout; any other root throws ClassCastException
    // here.
    return new DialogModifyUserInfoBinding((FrameLayout) rootView);
  }
}
