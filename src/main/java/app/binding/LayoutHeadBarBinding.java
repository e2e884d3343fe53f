/*
 * Binds the head bar layout that is merged into its host view: bind looks up the back icon, title
 * and right icon beneath the given root through ViewFinder and passes them to the public
 * constructor. The root is kept as a plain View, so bind does no cast on it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for layout_head_bar, merged into a HeadBar (the root).
 */
public final class LayoutHeadBarBinding implements ViewBindingRoot {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivRight;

  public LayoutHeadBarBinding(@NonNull View root, @NonNull ImageView ivBack, @NonNull TextView tvTitle,
      @NonNull ImageView ivRight) {
    this.root = root;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivRight = ivRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutHeadBarBinding bind(@NonNull View rootView) {
    // The nested checks run back, title, right. id is set before each lookup, so if tvTitle is
    // missing the message names tv_title, even though iv_right was never tried.
    int id = R.id.iv_back;
    ImageView ivBack = ViewFinder.findChildViewById(id, rootView);
    if (ivBack != null) {
      id = R.id.tv_title;
      TextView tvTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvTitle != null) {
        id = R.id.iv_right;
        ImageView ivRight = ViewFinder.findChildViewById(id, rootView);
        if (ivRight != null) {
          return new LayoutHeadBarBinding(rootView, ivBack, tvTitle, ivRight);
        }
      }
    }
    // Reached whenever any of the three lookups returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
