/*
 * Binds a LinearLayout header row holding a text and an arrow image. bind resolves the text first
 * and the image second, and builds the binding only when both exist. Otherwise it throws, naming
 * the ID that was missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for item_home_title: the "all" text and its arrow, both open all templates.
 */
public final class AllClickBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  /** The view bound by {@code R.id.tv_all}. */
  @NonNull
  public final AppCompatTextView textView;

  /** The view bound by {@code R.id.iv_all}. */
  @NonNull
  public final AppCompatImageView imageView;

  public AllClickBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView textView,
      @NonNull AppCompatImageView imageView) {
    this.root = root;
    this.textView = textView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AllClickBinding bind(@NonNull View rootView) {
    // id is reassigned before the second lookup, so the throw below names tv_all when the text is
    // missing and iv_all when only the image is missing. The image is never searched if the text
    // is absent.
    int id = R.id.tv_all;
    AppCompatTextView textView = ViewFinder.findChildViewById(id, rootView);
    if (textView != null) {
      id = R.id.iv_all;
      AppCompatImageView imageView = ViewFinder.findChildViewById(id, rootView);
      if (imageView != null) {
        // The root cast assumes a LinearLayout, and any other root type fails here with
        // ClassCastException.
        return new AllClickBinding((LinearLayout) rootView, textView, imageView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
