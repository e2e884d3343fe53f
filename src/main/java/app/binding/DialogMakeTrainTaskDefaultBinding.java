/*
 * Binds a confirm dialog: a LinearLayout root with a task icon, content and image-tip texts, and
 * cancel and confirm texts. bind casts the root and the private constructor resolves the five
 * children through find, so bind never returns a binding with a missing child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** dialog_make_train_task_default: the manager's confirm sheet. */
public final class DialogMakeTrainTaskDefaultBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvImageTip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogMakeTrainTaskDefaultBinding(@NonNull LinearLayout root) {
    this.root = root;
    // Lookups happen during field assignment, in declaration order. If tv_image_tip is absent, the
    // icon and content have already been found but the cancel and confirm texts are never
    // searched.
    this.ivTaskIcon = find(root, R.id.iv_task_icon);
    this.tvContent = find(root, R.id.tv_content);
    this.tvImageTip = find(root, R.id.tv_image_tip);
    this.tvCancel = find(root, R.id.tv_cancel);
    this.tvConfirm = find(root, R.id.tv_confirm);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMakeTrainTaskDefaultBinding bind(@NonNull View rootView) {
    return new DialogMakeTrainTaskDefaultBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
