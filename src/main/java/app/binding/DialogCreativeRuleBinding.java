/*
 * Binds the rules dialog: a LinearLayout root with a description text plus cancel and confirm
 * texts. The children are found by ID in one loop and cast by array position.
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
 * Binding for dialog_creative_rule: the creation rules sheet with its agreement link, cancel and agree.
 */
public final class DialogCreativeRuleBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  public DialogCreativeRuleBinding(@NonNull LinearLayout root, @NonNull TextView tvDesc, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.root = root;
    this.tvDesc = tvDesc;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCreativeRuleBinding bind(@NonNull View rootView) {
    // Array order fixes the mapping below: views[0] is tvDesc, views[1] is tvCancel and views[2]
    // is tvConfirm. All three are cast to TextView, so a reorder would not throw; it would
    // silently swap the fields.
    int[] ids = {R.id.tv_desc, R.id.tv_cancel, R.id.tv_confirm};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      // The loop throws on the first null, so a missing tv_cancel is reported even if tv_confirm
      // is also absent.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new DialogCreativeRuleBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1], (TextView) views[2]);
  }
}
