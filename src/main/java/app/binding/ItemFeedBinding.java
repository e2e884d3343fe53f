/*
 * Binds one wallet list row to its title, time and amount texts. bind finds them in that order
 * through ViewFinder inside a labelled block, and only a full set reaches the private constructor,
 * which stores them with the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;
import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding of item_feed: one row of the wallet's lists (title, time, amount).
 */
public final class ItemFeedBinding implements ViewBindingRoot {
  /**
   * Private, unlike the other fields, so the root is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvAmount;

  private ItemFeedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTime, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the lookup that failed, so a missing tv_time
    // leaves R.id.tv_time for the message below; a full set returns from inside the block and
    // never reaches the throw.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewFinder.findChildViewById(id, rootView);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewFinder.findChildViewById(id, rootView);
      if (tvAmount == null) {
        break missingId;
      }

      return new ItemFeedBinding((LinearLayout) rootView, tvTitle, tvTime, tvAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
