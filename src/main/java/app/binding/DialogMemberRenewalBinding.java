/*
 * Binds a membership restore dialog: a LinearLayout root with a close icon, name and password
 * inputs, an agreement image and text, and cancel and submit buttons. bind casts the root, and the
 * constructor fills the seven fields through find in declaration order. It throws at the first
 * missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for dialog_member_renewal: the restore-membership dialog (RenewMemberDialog). */
public final class DialogMemberRenewalBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText pwdInput;

  /**
   * A plain ImageView rather than a CompoundButton, so it carries no checked state of its own.
   */
  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button submitButton;

  private DialogMemberRenewalBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.closeButton = find(root, R.id.close_button);
    this.nameInput = find(root, R.id.name_input);
    this.pwdInput = find(root, R.id.pwd_input);
    this.agreeCheck = find(root, R.id.agree_check);
    this.agreeText = find(root, R.id.agree_text);
    this.cancelButton = find(root, R.id.cancel_button);
    this.submitButton = find(root, R.id.submit_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMemberRenewalBinding bind(@NonNull View rootView) {
    return new DialogMemberRenewalBinding((LinearLayout) rootView);
  }

  /**
   * The generic return lets each field assignment pick its type. A view of the wrong class fails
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
