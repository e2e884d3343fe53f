/*
 * Wraps an inflated item_history row and resolves its five child views once, so an adapter can set
 * the cover, name, status, delete icon and image strip through typed fields instead of repeated
 * lookups. bind casts the root to LinearLayout and hands it to the constructor, which looks up
 * every child through find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for item_history: one generation record (adapters.HistoryAdapter).
 */
public final class ItemHistoryBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llImages;

  /**
   * Lookups run in field order, and the first id that find cannot resolve throws, so a half-filled
   * binding is never returned.
   */
  private ItemHistoryBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.ivCover = find(root, R.id.iv_cover);
    this.tvName = find(root, R.id.tv_name);
    this.tvStatus = find(root, R.id.tv_status);
    this.ivDelete = find(root, R.id.iv_delete);
    this.llImages = find(root, R.id.ll_images);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    return new ItemHistoryBinding((LinearLayout) rootView);
  }

  /**
   * Returns the view as whatever type the assignment expects. The cast is unchecked, so a view of
   * another class fails with a ClassCastException at the field assignment, while a missing id
   * becomes a NullPointerException naming the resource.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
