/*
 * Gives typed access to one diamond order row: bind casts the inflated root to LinearLayout, and
 * the constructor looks up the name, price, time and status TextViews through find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for item_purchase_history: one diamond order of the purchase history. */
public final class ItemPurchaseHistoryBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView status;

  /**
   * All four children are required. The first missing one, checked in the order name, price, time,
   * status, throws, and no binding is returned.
   */
  private ItemPurchaseHistoryBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.name = find(root, R.id.name);
    this.price = find(root, R.id.price);
    this.time = find(root, R.id.time);
    this.status = find(root, R.id.status);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPurchaseHistoryBinding bind(@NonNull View rootView) {
    return new ItemPurchaseHistoryBinding((LinearLayout) rootView);
  }

  /**
   * Lookup helper whose message uses getResourceName, so the crash names the id rather than a bare
   * integer.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
