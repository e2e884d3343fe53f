/*
 * Binds the item layout merged into a function row of the mine page: bind looks up the icon, title
 * and divider beneath the given root through ViewFinder and hands them with the root to the public
 * constructor, which only stores them. The root stays a plain View, so bind does no cast on it.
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
 * Binding for layout_mine_item, merged into a MineFuncItemView (the root).
 */
public final class LayoutMineItemBinding implements ViewBindingRoot {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View dividerLine;

  public LayoutMineItemBinding(@NonNull View root, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull View dividerLine) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMineItemBinding bind(@NonNull View rootView) {
    // Lookups run icon, title, divider_line. id tracks the current lookup, so the thrown message
    // names the first one that returned null.
    int id = R.id.icon;
    ImageView icon = ViewFinder.findChildViewById(id, rootView);
    if (icon != null) {
      id = R.id.title;
      TextView title = ViewFinder.findChildViewById(id, rootView);
      if (title != null) {
        id = R.id.divider_line;
        // dividerLine is kept as a plain View, so the layout may use any view class for it.
        View dividerLine = ViewFinder.findChildViewById(id, rootView);
        if (dividerLine != null) {
          return new LayoutMineItemBinding(rootView, icon, title, dividerLine);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
