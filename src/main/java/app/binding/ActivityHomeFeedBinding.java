/*
 * Binds the back button, refresh layout, list and state view of a LinearLayout root using nested
 * null checks. Each successful lookup opens the next level, and only the innermost level
 * constructs the binding. Every failed check falls through to the single throw at the end, which
 * names the id that failed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for activity_home_feed: the all-templates page (back button, refreshable list, state
 * view).
 */
public final class ActivityHomeFeedBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  /**
   * Public and unchecked; bind is the path that guarantees all four views exist.
   */
  public ActivityHomeFeedBinding(@NonNull LinearLayout root, @NonNull ImageView ivBack,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull EpoxyRecyclerView recyclerView,
      @NonNull StateView stateView) {
    this.root = root;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHomeFeedBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, when a check fails, it still holds the failing
    // id. With no refresh_layout, for example, id stays R.id.refresh_layout and the message names
    // it.
    int id = R.id.iv_back;
    ImageView ivBack = ViewFinder.findChildViewById(id, rootView);
    if (ivBack != null) {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewFinder.findChildViewById(id, rootView);
      if (refreshLayout != null) {
        id = R.id.recycler_view;
        EpoxyRecyclerView recyclerView = ViewFinder.findChildViewById(id, rootView);
        if (recyclerView != null) {
          id = R.id.state_view;
          StateView stateView = ViewFinder.findChildViewById(id, rootView);
          if (stateView != null) {
            // The root cast comes last, after all four children were found.
            return new ActivityHomeFeedBinding((LinearLayout) rootView, ivBack, refreshLayout,
                recyclerView, stateView);
          }
        }
      }
    }
    // Reached whenever any of the four checks fails; a complete layout always returns from the
    // innermost branch first.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
