/*
 * Binds the home screen layout by checking five child ids under a ConstraintLayout root, then
 * keeps only the tab layout and the view pager as fields. When a lookup returns null, the code
 * breaks out of the labeled block with id still set, and bind throws NullPointerException naming
 * that id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import views.ViewFinder;
import com.xmhl.photoart.baibian.R;
import bindingbase.ViewBindingRoot;

public final class HomeBinding implements ViewBindingRoot {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottom_container is required but not kept. If it is missing, the error names it before any
      // later id is tried.
      id = R.id.bottom_container;
      LinearLayout bottomContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.divider_line;
      // divider_line is fetched as a plain View with no cast, so a view of any type with that id
      // satisfies the check. It is required but not stored.
      View dividerLine = ViewFinder.findChildViewById(id, rootView);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.home_tab_layout;
      TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.home_viewpager;
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // spacer must exist for bind to succeed, even though the binding drops it.
      id = R.id.spacer;
      Space spacer = (Space) ViewFinder.findChildViewById(id, rootView);
      if (spacer == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root of the wrong type fails
      // with ClassCastException, not the missing-id error.
      return new HomeBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
