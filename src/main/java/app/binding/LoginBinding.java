/*
 * Binds the login dialog: bind looks up ten child views one after another through ViewFinder. Only
 * when all are found does it cast the root to FrameLayout and pass the root and children to the
 * private constructor. The root is stored privately and reached through getRoot; the inputs,
 * buttons, agreement views and loading cover are public fields.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;
import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding of dialog_login: phone, code and invite-code inputs, the send-code and login buttons,
 * the agreement check and text, the close icon and the loading cover with its image.
 */
public final class LoginBinding implements ViewBindingRoot {
  /**
   * Private, unlike the children; getRoot is the only way out for the dialog's root frame.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbRule;

  @NonNull
  public final EditText etInviteCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvGetVerCode;

  @NonNull
  public final TextView tvLogin;

  /**
   * Only stores the references. Every argument has already been checked for null by bind, its only
   * caller here.
   */
  private LoginBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbRule,
      @NonNull EditText etInviteCode, @NonNull EditText etPhone, @NonNull EditText etVerCode,
      @NonNull ImageView ivClose, @NonNull ImageView ivLoading, @NonNull FrameLayout loading,
      @NonNull TextView tvAgreement, @NonNull TextView tvGetVerCode, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.cbRule = cbRule;
    this.etInviteCode = etInviteCode;
    this.etPhone = etPhone;
    this.etVerCode = etVerCode;
    this.ivClose = ivClose;
    this.ivLoading = ivLoading;
    this.loading = loading;
    this.tvAgreement = tvAgreement;
    this.tvGetVerCode = tvGetVerCode;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw after the block, with id still
    // holding the id being looked up. Success returns from inside, so the code after the block
    // runs only on failure.
    missingId: {
      // Order is cb_rule, et_invite_code, et_phone, et_ver_code, iv_close, iv_loading, loading,
      // tv_agreement, tv_get_ver_code, tv_login. For example, if et_phone and tv_login are both
      // missing, the block exits at et_phone and the message names only that id.
      id = R.id.cb_rule;
      CheckBox cbRule = ViewFinder.findChildViewById(id, rootView);
      if (cbRule == null) {
        break missingId;
      }

      id = R.id.et_invite_code;
      EditText etInviteCode = ViewFinder.findChildViewById(id, rootView);
      if (etInviteCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewFinder.findChildViewById(id, rootView);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_ver_code;
      EditText etVerCode = ViewFinder.findChildViewById(id, rootView);
      if (etVerCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewFinder.findChildViewById(id, rootView);
      if (ivLoading == null) {
        break missingId;
      }

      // The cover is a separate id from iv_loading, and both must be present for the binding to be
      // built.
      id = R.id.loading;
      FrameLayout loading = ViewFinder.findChildViewById(id, rootView);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewFinder.findChildViewById(id, rootView);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_get_ver_code;
      TextView tvGetVerCode = ViewFinder.findChildViewById(id, rootView);
      if (tvGetVerCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewFinder.findChildViewById(id, rootView);
      if (tvLogin == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only after all ten lookups succeed, so a root of
      // another type fails with a ClassCastException rather than a missing-view message.
      return new LoginBinding((FrameLayout) rootView, cbRule, etInviteCode, etPhone, etVerCode,
          ivClose, ivLoading, loading, tvAgreement, tvGetVerCode, tvLogin);
    }
    // getResourceName turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
