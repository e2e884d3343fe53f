package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for item_make_preview_select: one material item of the preview and its selection mark.
 */
public final class ItemMakePreviewSelectBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  /** The view bound by {@code R.id.iv_image}. */
  @NonNull
  public final AppCompatImageView ivImage;

  /** The view bound by {@code R.id.v_select}. */
  @NonNull
  public final View vSelect;

  private ItemMakePreviewSelectBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.ivImage = find(root, R.id.iv_image);
    this.vSelect = find(root, R.id.v_select);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMakePreviewSelectBinding bind(@NonNull View rootView) {
    return new ItemMakePreviewSelectBinding((FrameLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
