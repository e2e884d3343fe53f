/*
 * Holds the typed view of one item_make_result cell: bind casts the given root to FrameLayout, and
 * the constructor resolves its single image view through find, so callers reach it without further
 * lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for item_make_result: one result image.
 */
public final class ItemMakeResultBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  /** The view bound by {@code R.id.iv_icon}. */
  @NonNull
  public final AppCompatImageView ivIcon;

  private ItemMakeResultBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.ivIcon = find(root, R.id.iv_icon);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * The root must already be a FrameLayout; any other view type fails the cast with a
   * ClassCastException before any lookup runs.
   */
  @NonNull
  public static ItemMakeResultBinding bind(@NonNull View rootView) {
    return new ItemMakeResultBinding((FrameLayout) rootView);
  }

  /**
   * A null from findViewById becomes a NullPointerException carrying the resource name of the
   * missing id.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
