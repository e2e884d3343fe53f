/*
 * Binds the share detail screen: the shareable content block with its image and mini-program code,
 * and the bottom panel wrapped in its own LayoutShareBottomBinding. It can also inflate the layout
 * itself, after which bind runs the same constructor lookups as for a view inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for fragment_share_detail: the shared content (image, mini-program code) over the share panel.
 */
public final class FragmentShareDetailBinding implements ViewBindingRoot {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout shareContent;

  @NonNull
  public final ImageView ivShareImage;

  @NonNull
  public final ImageView ivMiniProgramQrCode;

  @NonNull
  public final LayoutShareBottomBinding clBottom;

  private FragmentShareDetailBinding(@NonNull ConstraintLayout root) {
    this.root = root;
    this.shareContent = find(root, R.id.share_content);
    this.ivShareImage = find(root, R.id.iv_share_image);
    this.ivMiniProgramQrCode = find(root, R.id.iv_mini_program_qr_code);
    this.clBottom = LayoutShareBottomBinding.bind(find(root, R.id.cl_bottom));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentShareDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take the root's layout params from parent
    // while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.fragment_share_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the same lookups apply whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentShareDetailBinding bind(@NonNull View rootView) {
    return new FragmentShareDetailBinding((ConstraintLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    // Lookups go through LayoutShareBottomBinding's finder, so this class behaves as that finder
    // does on a missing id.
    return LayoutShareBottomBinding.find(root, id);
  }
}
