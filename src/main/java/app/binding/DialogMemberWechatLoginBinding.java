/*
 * Binds a dialog holding a close icon and a login button under a LinearLayout root. inflate
 * creates the view and passes it to bind, which casts the root. The private constructor then finds
 * both children through find and throws if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for dialog_member_wechat_login: the bind-WeChat dialog (WechatLoginDialog). */
public final class DialogMemberWechatLoginBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button login;

  private DialogMemberWechatLoginBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.close = find(root, R.id.close);
    this.login = find(root, R.id.login);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMemberWechatLoginBinding bind(@NonNull View rootView) {
    return new DialogMemberWechatLoginBinding((LinearLayout) rootView);
  }

  @NonNull
  public static DialogMemberWechatLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the parent supply layout params for the
    // root without adding it. The view is added below only when asked, so attachToParent = true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_member_wechat_login, parent, false);
    if (attachToParent) parent.addView(root);
    // Both paths, attached or not, end in the same bind, so the same missing-view checks apply.
    return bind(root);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
