/*
 * Binds the purchase history page: a LinearLayout root with a head bar, an empty-state text and a
 * list. The constructor resolves each child through the local find helper as it assigns the
 * fields, so construction through bind either yields every child or throws.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for activity_purchase_history: the diamond purchase history (PurchaseHistoryActivity). */
public final class ActivityPurchaseHistoryBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final com.dravitro.common.widget.HeadBar titleBar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private ActivityPurchaseHistoryBinding(@NonNull LinearLayout root) {
    this.root = root;
    // Lookups run in field order and the first missing ID aborts construction, so titleBar is
    // checked before tvEmpty and recyclerView.
    this.titleBar = find(root, R.id.title_bar);
    this.tvEmpty = find(root, R.id.tv_empty);
    this.recyclerView = find(root, R.id.recycler_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPurchaseHistoryBinding bind(@NonNull View rootView) {
    return new ActivityPurchaseHistoryBinding((LinearLayout) rootView);
  }

  /**
   * The generic return lets the assignment target decide the type. A view of the wrong class fails
   * with ClassCastException at that assignment, and a missing one fails with a
   * NullPointerException naming the resource.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
