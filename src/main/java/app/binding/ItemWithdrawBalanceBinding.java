/*
 * Binds the balance card of the withdraw screen: bind looks up the withdrawable, frozen and
 * withdraw texts one after another and builds the binding only when all three are found. The root
 * is kept private and reached through getRoot, while the three texts are public fields.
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
 * Binding of item_withdraw_balance: the withdraw screen's balance card.
 */
public final class ItemWithdrawBalanceBinding implements ViewBindingRoot {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWithdrawable;

  @NonNull
  public final TextView tvFrozen;

  @NonNull
  public final TextView tvWithdraw;

  private ItemWithdrawBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWithdrawable, @NonNull TextView tvFrozen, @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.tvWithdrawable = tvWithdrawable;
    this.tvFrozen = tvFrozen;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and id still holds the id
    // that was being looked up.
    missingId: {
      id = R.id.tv_withdrawable;
      TextView tvWithdrawable = ViewFinder.findChildViewById(id, rootView);
      if (tvWithdrawable == null) {
        break missingId;
      }

      // Updating id before each lookup keeps the message accurate. For example, if tv_withdrawable
      // is found but tv_frozen is not, id is tv_frozen when the block exits.
      id = R.id.tv_frozen;
      TextView tvFrozen = ViewFinder.findChildViewById(id, rootView);
      if (tvFrozen == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewFinder.findChildViewById(id, rootView);
      if (tvWithdraw == null) {
        break missingId;
      }

      return new ItemWithdrawBalanceBinding((LinearLayout) rootView, tvWithdrawable, tvFrozen, tvWithdraw);
    }
    // Reached only through a break, since success returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
