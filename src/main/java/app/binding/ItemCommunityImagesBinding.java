/*
 * Binds a post's image grid: the two row containers, then four image views gathered into one
 * array, all found through ViewFinder in bind. The rows are checked in a nested chain and the
 * images in a loop, each path with its own throw naming the missing id, so the constructor only
 * receives a full set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for item_community_images: a post's images in two rows of two.
 */
public final class ItemCommunityImagesBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout rowFirst;

  @NonNull
  public final LinearLayout rowSecond;

  /** iv_image_1 to iv_image_4, in reading order. */
  @NonNull
  public final AppCompatImageView[] images;

  public ItemCommunityImagesBinding(@NonNull LinearLayout root, @NonNull LinearLayout rowFirst,
      @NonNull LinearLayout rowSecond, @NonNull AppCompatImageView[] images) {
    this.root = root;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.images = images;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommunityImagesBinding bind(@NonNull View rootView) {
    int id = R.id.row_first;
    LinearLayout rowFirst = ViewFinder.findChildViewById(id, rootView);
    if (rowFirst != null) {
      id = R.id.row_second;
      LinearLayout rowSecond = ViewFinder.findChildViewById(id, rootView);
      if (rowSecond != null) {
        int[] ids = {R.id.iv_image_1, R.id.iv_image_2, R.id.iv_image_3, R.id.iv_image_4};
        AppCompatImageView[] images = new AppCompatImageView[ids.length];
        // The array is sized from ids, so its length always matches the id list; a missing
        // iv_image_3 throws at i == 2 naming that id.
        for (int i = 0; i < ids.length; i++) {
          id = ids[i];
          images[i] = ViewFinder.findChildViewById(id, rootView);
          if (images[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
          }
        }
        return new ItemCommunityImagesBinding((LinearLayout) rootView, rowFirst, rowSecond, images);
      }
    }
    // Reached only when a row lookup fails, so id then holds R.id.row_first or R.id.row_second.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
