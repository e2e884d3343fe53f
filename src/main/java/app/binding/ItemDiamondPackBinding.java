/*
 * Binds one diamond pack row's LinearLayout root to its name and price texts, looked up by the
 * constructor in that order.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for item_diamond_pack: one diamond pack of the diamond page. */
public final class ItemDiamondPackBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  private ItemDiamondPackBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.name = find(root, R.id.name);
    // If both are absent, the exception names R.id.name, the first lookup.
    this.price = find(root, R.id.price);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDiamondPackBinding bind(@NonNull View rootView) {
    return new ItemDiamondPackBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    // findViewById checks the root itself and then its descendants, returning null when no view
    // carries the id.
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
