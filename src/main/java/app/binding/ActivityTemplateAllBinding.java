/*
 * Binds a LinearLayout root holding two tab texts and a ViewPager2. bind finds the three children
 * in nested order and builds the binding only when all are present. The public constructor takes
 * the views as given.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/** Binding for activity_template_all: the two tabs and the pager of TemplateAllActivity. */
public final class ActivityTemplateAllBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tabLeft;

  @NonNull
  public final TextView tabRight;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityTemplateAllBinding(@NonNull LinearLayout root, @NonNull TextView tabLeft,
      @NonNull TextView tabRight, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.tabLeft = tabLeft;
    this.tabRight = tabRight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTemplateAllBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being tried, so when a lookup fails the shared throw below
    // names that ID. For example, if tab_left is found but tab_right is not, id is still
    // R.id.tab_right when control falls through.
    int id = R.id.tab_left;
    TextView tabLeft = ViewFinder.findChildViewById(id, rootView);
    if (tabLeft != null) {
      id = R.id.tab_right;
      TextView tabRight = ViewFinder.findChildViewById(id, rootView);
      if (tabRight != null) {
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewFinder.findChildViewById(id, rootView);
        if (viewPager != null) {
          return new ActivityTemplateAllBinding((LinearLayout) rootView, tabLeft, tabRight, viewPager);
        }
      }
    }
    // Reached only through a failed lookup. getResourceName turns the integer ID into its
    // package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
