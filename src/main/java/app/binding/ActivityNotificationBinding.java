/*
 * Holds typed references to the four children of a LinearLayout root: head bar, refresh container,
 * list and state view. bind resolves them all by ID in one pass and builds the object only after
 * the last check, so a binding from bind never holds a null child. The public constructor stores
 * whatever it is given without checking.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dravitro.common.widget.HeadBar;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;
import views.ViewFinder;

/**
 * Binding for activity_notification: the notification center: the head bar and the notification list (pull to refresh, load more) with its states.
 */
public final class ActivityNotificationBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  public ActivityNotificationBinding(@NonNull LinearLayout root, @NonNull HeadBar titleBar, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull StateView stateView) {
    this.root = root;
    this.titleBar = titleBar;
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
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // The ID order here must match the indexes used in the casts below: views[0] becomes titleBar
    // and views[3] becomes stateView. Reordering one without the other gives a ClassCastException
    // or swapped fields.
    int[] ids = {R.id.title_bar, R.id.refresh_layout, R.id.recycler_view, R.id.state_view};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      // Fails fast on the first missing ID. If title_bar is present but refresh_layout is absent,
      // the loop throws at i = 1 naming refresh_layout and never looks up the last two.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new ActivityNotificationBinding((LinearLayout) rootView, (HeadBar) views[0], (SmartRefreshLayout) views[1], (RecyclerView) views[2], (StateView) views[3]);
  }
}
