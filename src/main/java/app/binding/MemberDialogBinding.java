/*
 * Holds typed references to the close icon, buy text and policy text of an inflated LinearLayout.
 * bind casts the given view, and the constructor resolves each id through find. A missing id stops
 * construction with a NullPointerException that names the resource, so a built binding holds no
 * null view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for dialog_member: the member bottom sheet (MemberDialog); its pay panel goes in cl_pay_group. */
public final class MemberDialogBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvPolicy;

  private MemberDialogBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.ivClose = find(root, R.id.iv_close);
    this.tvBuy = find(root, R.id.tv_buy);
    this.tvPolicy = find(root, R.id.tv_policy);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MemberDialogBinding bind(@NonNull View rootView) {
    return new MemberDialogBinding((LinearLayout) rootView);
  }

  /**
   * Shared by all three lookups. T takes its type from the field being assigned, so a view of the
   * wrong class fails with a ClassCastException at that assignment in the constructor.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
