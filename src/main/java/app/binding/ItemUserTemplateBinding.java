/*
 * Binds one template card: bind looks up seven child ids through ViewFinder, fails on the first
 * one that is missing, then casts each found view and passes them with the root to the public
 * constructor. Unlike the find-based bindings, this constructor only stores references, so a
 * caller that already holds the views can build the binding directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for item_user_template: one template card (cover, name, author, uses, unlocked mark,
 * diamond price).
 */
public final class ItemUserTemplateBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final ImageView ivIcon;

  /** The view bound by {@code R.id.tv_name}. */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvUseNum;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final LinearLayout llDiamond;

  /** The view bound by {@code R.id.tv_diamond_number}. */
  @NonNull
  public final TextView tvDiamondAmount;

  /**
   * Stores the given views as they are. No lookup or null check happens here, so the NonNull
   * annotations are the only guard when it is called directly.
   */
  public ItemUserTemplateBinding(@NonNull LinearLayoutCompat root, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle, @NonNull TextView tvAuthor, @NonNull TextView tvUseNum,
      @NonNull TextView tvUnlock, @NonNull LinearLayout llDiamond,
      @NonNull TextView tvDiamondAmount) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvAuthor = tvAuthor;
    this.tvUseNum = tvUseNum;
    this.tvUnlock = tvUnlock;
    this.llDiamond = llDiamond;
    this.tvDiamondAmount = tvDiamondAmount;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserTemplateBinding bind(@NonNull View rootView) {
    // The order of ids fixes the indices used below: index 0 is the icon, 1 the name, 5 the
    // diamond row and 6 the diamond number. Adding or reordering an id means changing the casts to
    // match.
    int[] ids = {R.id.iv_icon, R.id.tv_name, R.id.tv_author, R.id.tv_use_num, R.id.tv_unlock,
        R.id.ll_diamond, R.id.tv_diamond_number};
    View[] views = new View[ids.length];
    // Stops at the first missing id. For example, if only ll_diamond is absent, indexes 0 to 4 are
    // found and the exception names the ll_diamond resource.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The casts run only after every lookup has succeeded; a view of the wrong class fails here
    // with a ClassCastException.
    return new ItemUserTemplateBinding((LinearLayoutCompat) rootView, (ImageView) views[0],
        (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
        (LinearLayout) views[5], (TextView) views[6]);
  }
}
