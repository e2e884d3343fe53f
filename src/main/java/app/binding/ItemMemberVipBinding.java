/*
 * Binds one plan card of the member page: bind casts the root to LinearLayout, and the constructor
 * fills the label, name, price and description fields through find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for item_member_vip: one plan card of the member page. */
public final class ItemMemberVipBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView hotLabel;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView description;

  private ItemMemberVipBinding(@NonNull LinearLayout root) {
    this.root = root;
    // card is not looked up by id; it is the root itself, so card and root refer to the same
    // LinearLayout, and a change made through either affects the whole item.
    this.card = root;
    this.hotLabel = find(root, R.id.hot_label);
    this.name = find(root, R.id.name);
    this.price = find(root, R.id.price);
    this.description = find(root, R.id.description);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMemberVipBinding bind(@NonNull View rootView) {
    return new ItemMemberVipBinding((LinearLayout) rootView);
  }

  /**
   * A missing id throws a NullPointerException naming the resource; a view of the wrong class
   * fails with a ClassCastException at the assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
