/*
 * Binds a LinearLayout action sheet with five texts: shelve, unshelve, edit, delete and cancel.
 * bind finds them by ID in a loop that stops at the first missing one. It then casts each array
 * slot to TextView by position.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;
import views.ViewFinder;

/**
 * Binding for dialog_template_handle: the template actions sheet: shelve, unshelve, edit, delete, cancel.
 */
public final class DialogTemplateHandleBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvOnShelf;

  @NonNull
  public final TextView tvRemoveShelf;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvCancel;

  public DialogTemplateHandleBinding(@NonNull LinearLayout root, @NonNull TextView tvOnShelf, @NonNull TextView tvRemoveShelf, @NonNull TextView tvEdit, @NonNull TextView tvDelete, @NonNull TextView tvCancel) {
    this.root = root;
    this.tvOnShelf = tvOnShelf;
    this.tvRemoveShelf = tvRemoveShelf;
    this.tvEdit = tvEdit;
    this.tvDelete = tvDelete;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTemplateHandleBinding bind(@NonNull View rootView) {
    // Order here matches the constructor's parameter order: ids[1] is tv_remove_shelf and becomes
    // tvRemoveShelf. Because all five casts are to TextView, a reorder would not throw; it would
    // silently swap fields.
    int[] ids = {R.id.tv_on_shelf, R.id.tv_remove_shelf, R.id.tv_edit, R.id.tv_delete, R.id.tv_cancel};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      // The first null ends binding. If tv_edit is missing, the exception names tv_edit, and
      // tv_delete and tv_cancel are never looked up.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Casting rootView to LinearLayout assumes the layout's root class. The public constructor can
    // also be called directly, bypassing these checks.
    return new DialogTemplateHandleBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4]);
  }
}
