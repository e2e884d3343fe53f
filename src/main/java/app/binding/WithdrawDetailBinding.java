/*
 * Binds the head bar, refresh layout, record list and state view of a LinearLayout root, which
 * bind checks in that order before a private constructor stores them. The labelled block lets
 * every failed lookup share one throw. Each break leaves id at the resource that failed, so the
 * NullPointerException names it.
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
import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding of activity_withdraw_detail (com.valnonix.ai.camera.ui.coin.WithdrawDetailActivity): the withdrawal records.
 */
public final class WithdrawDetailBinding implements ViewBindingRoot {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeadBar headBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  private WithdrawDetailBinding(@NonNull LinearLayout rootView, @NonNull HeadBar headBar, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull StateView stateView) {
    this.rootView = rootView;
    this.headBar = headBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head_bar;
      HeadBar headBar = ViewFinder.findChildViewById(id, rootView);
      if (headBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewFinder.findChildViewById(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // state_view is checked last, so the binding is built only after all four lookups succeed.
      // If both recycler_view and state_view are absent, the message names recycler_view.
      id = R.id.state_view;
      StateView stateView = ViewFinder.findChildViewById(id, rootView);
      if (stateView == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a wrong root type shows up as
      // a ClassCastException only when all four child views are present.
      return new WithdrawDetailBinding((LinearLayout) rootView, headBar, refreshLayout, recyclerView, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
