/*
 * Gives typed access to the share screen's views under a ConstraintLayout root, with the bottom
 * panel wrapped in its own LayoutShareBottomBinding. inflate builds the view tree and passes it to
 * bind. bind calls the private constructor, which looks each view up once.
 */
package com.valnonix.ai.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.LayoutShareBottomBinding;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for fragment_share: the shared content (image, mini-program code, tips) over the share panel.
 */
public final class FragmentShareBinding implements ViewBindingRoot {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout shareContent;

  @NonNull
  public final ImageView ivShareImage;

  @NonNull
  public final ImageView ivMiniProgram;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final LayoutShareBottomBinding clBottom;

  private FragmentShareBinding(@NonNull ConstraintLayout root) {
    this.root = root;
    this.shareContent = find(root, R.id.share_content);
    this.ivShareImage = find(root, R.id.iv_share_image);
    this.ivMiniProgram = find(root, R.id.iv_mini_program);
    this.tvTips = find(root, R.id.tv_tips);
    // The cl_bottom view goes to LayoutShareBottomBinding.bind, so the panel's own views are
    // reached through clBottom rather than through fields of this class.
    this.clBottom = LayoutShareBottomBinding.bind(find(root, R.id.cl_bottom));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply the layout params. The root is
    // then added by hand only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    return new FragmentShareBinding((ConstraintLayout) rootView);
  }

  /**
   * Delegates to LayoutShareBottomBinding.find, with T inferred from the field being assigned.
   */
  private static <T extends View> T find(View root, int id) {
    return LayoutShareBottomBinding.find(root, id);
  }
}
