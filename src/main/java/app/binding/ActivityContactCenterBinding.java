/*
 * Holds the contact screen's views: a LinearLayout root and two function items. bind finds both by
 * id under the root and throws a NullPointerException naming the first one that is missing. It
 * then casts the root and both views into the fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;
import views.ViewFinder;

/**
 * Binding for activity_contact_center: the contact screen: call customer service, leave feedback.
 */
public final class ActivityContactCenterBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MineFuncItemView firstFuncItem;

  @NonNull
  public final MineFuncItemView secondFuncItem;

  public ActivityContactCenterBinding(@NonNull LinearLayout root, @NonNull MineFuncItemView firstFuncItem, @NonNull MineFuncItemView secondFuncItem) {
    this.root = root;
    this.firstFuncItem = firstFuncItem;
    this.secondFuncItem = secondFuncItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityContactCenterBinding bind(@NonNull View rootView) {
    // views[0] becomes firstFuncItem and views[1] becomes secondFuncItem, so this order must match
    // the constructor call below.
    int[] ids = {R.id.first_func_item, R.id.second_func_item};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The root passed in must be the LinearLayout itself, not one of its parents.
    return new ActivityContactCenterBinding((LinearLayout) rootView, (MineFuncItemView) views[0], (MineFuncItemView) views[1]);
  }
}
