/*
 * Binds the three children of a LinearLayout-rooted layout. Unlike the array-based bindings, each
 * lookup runs inside the private constructor through the generic find helper. find infers the view
 * type from the field it is assigned to.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dravitro.common.widget.HeadBar;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** activity_digital_select_result: the heads of a finished training to pick the default from. */
public final class ActivityDigitalSelectResultBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Lookups run in field order, so the first missing id among title_bar, recycler_view and
   * btn_confirm is the one reported.
   */
  private ActivityDigitalSelectResultBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.titleBar = find(root, R.id.title_bar);
    this.recyclerView = find(root, R.id.recycler_view);
    this.btnConfirm = find(root, R.id.btn_confirm);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDigitalSelectResultBinding bind(@NonNull View rootView) {
    return new ActivityDigitalSelectResultBinding((LinearLayout) rootView);
  }

  /**
   * No explicit cast: T is inferred from the assignment target. A view of the wrong class fails
   * with ClassCastException at the field assignment, and an absent one with a NullPointerException
   * naming its resource.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
