/*
 * Gives a community list screen typed access to its toolbar, refresh layout, Epoxy list and state
 * view. bind looks each child up in a fixed order through ViewFinder, and only when all four are
 * present does it cast the root and call the constructor, which just stores the references. The
 * first missing child aborts the chain.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for fragment_community_list: toolbar, refreshable post list and its state view.
 */
public final class FragmentCommunityListBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  /**
   * Stores the references as given, doing no lookup or null check itself; bind is the path that
   * verifies them.
   */
  public FragmentCommunityListBinding(@NonNull LinearLayout root, @NonNull FrameLayout toolbar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull EpoxyRecyclerView recyclerView,
      @NonNull StateView stateView) {
    this.root = root;
    this.toolbar = toolbar;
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
  public static FragmentCommunityListBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when one returns null and the nested ifs fall
    // through, the exception below names exactly that child; a missing refresh layout leaves id at
    // R.id.refresh_layout.
    int id = R.id.toolbar;
    FrameLayout toolbar = ViewFinder.findChildViewById(id, rootView);
    if (toolbar != null) {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewFinder.findChildViewById(id, rootView);
      if (refreshLayout != null) {
        id = R.id.recycler_view;
        EpoxyRecyclerView recyclerView = ViewFinder.findChildViewById(id, rootView);
        if (recyclerView != null) {
          id = R.id.state_view;
          StateView stateView = ViewFinder.findChildViewById(id, rootView);
          if (stateView != null) {
            // The root cast runs only after all four lookups succeed, so a wrong root type is
            // reported after the children were found.
            return new FragmentCommunityListBinding((LinearLayout) rootView, toolbar,
                refreshLayout, recyclerView, stateView);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
