/*
 * Binds the image transform page: a LinearLayout root with a head bar, a photo, a compare view, a
 * description, a style list, and an action row with its label. bind looks up the seven children in
 * layout order inside a labeled block, and any missing one breaks out to a single exception that
 * names it. Only a fully resolved set reaches the constructor, which stores the references without
 * checking them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravitro.common.widget.CompareView;
import com.dravitro.common.widget.HeadBar;
import com.valnonix.ai.widget.radiusview.RadiusLinearLayout;
import com.valnonix.ai.widget.radiusview.RadiusTextView;
import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for activity_transform_image: head bar, the photo and its before/after compare view,
 * description, style list, pick-a-photo and save buttons.
 */
public final class ActivityTransformImageBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar headBar;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final CompareView compareView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final RecyclerView rvStyles;

  @NonNull
  public final RadiusLinearLayout layoutAction;

  @NonNull
  public final RadiusTextView tvAction;

  public ActivityTransformImageBinding(@NonNull LinearLayout root, @NonNull HeadBar headBar,
      @NonNull ImageView ivPhoto, @NonNull CompareView compareView, @NonNull TextView tvDescription,
      @NonNull RecyclerView rvStyles, @NonNull RadiusLinearLayout layoutAction,
      @NonNull RadiusTextView tvAction) {
    this.root = root;
    this.headBar = headBar;
    this.ivPhoto = ivPhoto;
    this.compareView = compareView;
    this.tvDescription = tvDescription;
    this.rvStyles = rvStyles;
    this.layoutAction = layoutAction;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTransformImageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it survives the break and still holds the ID that
    // failed.
    int id;
    // Each step sets id before its lookup and breaks on null. For example, if head_bar, iv_photo
    // and compare_view resolve but tv_description does not, the break leaves id at
    // R.id.tv_description and the last three are never searched.
    missingId: {
      id = R.id.head_bar;
      HeadBar headBar = ViewFinder.findChildViewById(id, rootView);
      if (headBar == null) break missingId;
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewFinder.findChildViewById(id, rootView);
      if (ivPhoto == null) break missingId;
      id = R.id.compare_view;
      CompareView compareView = ViewFinder.findChildViewById(id, rootView);
      if (compareView == null) break missingId;
      id = R.id.tv_description;
      TextView tvDescription = ViewFinder.findChildViewById(id, rootView);
      if (tvDescription == null) break missingId;
      id = R.id.rv_styles;
      RecyclerView rvStyles = ViewFinder.findChildViewById(id, rootView);
      if (rvStyles == null) break missingId;
      id = R.id.layout_action;
      RadiusLinearLayout layoutAction = ViewFinder.findChildViewById(id, rootView);
      if (layoutAction == null) break missingId;
      id = R.id.tv_action;
      RadiusTextView tvAction = ViewFinder.findChildViewById(id, rootView);
      if (tvAction == null) break missingId;
      // The cast requires the inflated root to be a LinearLayout. A different root type fails here
      // with ClassCastException even though every child was found.
      return new ActivityTransformImageBinding((LinearLayout) rootView, headBar, ivPhoto,
          compareView, tvDescription, rvStyles, layoutAction, tvAction);
    }
    // Reachable only through a break, since the block's last step returns.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
