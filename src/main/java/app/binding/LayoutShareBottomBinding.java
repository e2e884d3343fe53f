/*
 * Binds the share panel: bind casts the root to RadiusConstraintLayout, and the constructor
 * resolves the save, copy-link, share and close icons through find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valnonix.ai.widget.radiusview.RadiusConstraintLayout;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for layout_share_bottom: the share dialogs' panel (save, copy link, share, close).
 */
public final class LayoutShareBottomBinding implements ViewBindingRoot {
  @NonNull
  public final RadiusConstraintLayout root;

  @NonNull
  public final ImageView ivSaveImage;

  @NonNull
  public final ImageView ivCopyLink;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivClose;

  /**
   * Icons are looked up in the order save, copy link, share, close; the first missing id throws a
   * NullPointerException naming it.
   */
  private LayoutShareBottomBinding(@NonNull RadiusConstraintLayout root) {
    this.root = root;
    this.ivSaveImage = find(root, R.id.iv_save_image);
    this.ivCopyLink = find(root, R.id.iv_copy_link);
    this.ivShare = find(root, R.id.iv_share);
    this.ivClose = find(root, R.id.iv_close);
  }

  @Override
  @NonNull
  public RadiusConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutShareBottomBinding bind(@NonNull View rootView) {
    return new LayoutShareBottomBinding((RadiusConstraintLayout) rootView);
  }

  /**
   * This helper is public, so code outside the class can call it too. The cast to T is unchecked
   * and is checked only where the result is assigned.
   */
  public static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
