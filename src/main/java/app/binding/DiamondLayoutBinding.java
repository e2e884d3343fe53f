/*
 * Holds typed references to the diamond purchase page's views, resolved once when bind casts the
 * inflated root and the private constructor looks up each child by id. Any missing child stops
 * construction with an exception naming its resource, so a built binding has all four fields set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for activity_purchase_diamond: the diamond purchase page (PurchaseDiamondActivity). */
public final class DiamondLayoutBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final TextView ivPurchase;

  private DiamondLayoutBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.tvHistory = find(root, R.id.tv_history);
    this.tvBalance = find(root, R.id.tv_balance);
    this.recyclerView = find(root, R.id.recycler_view);
    this.ivPurchase = find(root, R.id.iv_purchase);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiamondLayoutBinding bind(@NonNull View rootView) {
    // The root must itself be a LinearLayout; any other view type fails here with a
    // ClassCastException before any child lookup runs.
    return new DiamondLayoutBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    // findViewById checks the root and then its descendants; on a miss getResourceName turns the
    // int id into its full resource name for the message.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
