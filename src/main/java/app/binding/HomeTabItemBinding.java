/*
 * Wraps one bottom bar tab's LinearLayout root with its icon and label, which bind finds via
 * ViewFinder before the constructor stores them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for layout_home_tab_item: one tab of MainActivity's bottom bar.
 */
public final class HomeTabItemBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView icon;

  /** The view bound by {@code R.id.text}; TabColorListener colours it. */
  @NonNull
  public final TextView title;

  /**
   * Stores the references as given, with no lookup or checks, for code that already holds the
   * views.
   */
  public HomeTabItemBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.root = root;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeTabItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the fall-through throw names the missing child: a
    // missing label leaves id at R.id.text.
    int id = R.id.icon;
    ImageView icon = ViewFinder.findChildViewById(id, rootView);
    if (icon != null) {
      id = R.id.text;
      TextView title = ViewFinder.findChildViewById(id, rootView);
      if (title != null) {
        return new HomeTabItemBinding((LinearLayout) rootView, icon, title);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
