/*
 * Binds a FrameLayout dialog with title and content texts and cancel and confirm buttons. bind
 * casts the root, and the constructor resolves the four children in declaration order through
 * find, which throws on the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.valnonix.ai.widget.radiusview.RadiusTextView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** dialog_permission_forward_to_setting: go to the settings for denied permissions. */
public final class DialogPermissionForwardToSettingBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Both buttons are typed RadiusTextView while the title and content are plain TextViews. The
   * field types must match the classes in the layout, or the constructor's assignment throws
   * ClassCastException.
   */
  @NonNull
  public final RadiusTextView tvCancel;

  @NonNull
  public final RadiusTextView tvConfirm;

  private DialogPermissionForwardToSettingBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.tvTitle = find(root, R.id.tv_title);
    this.tvContent = find(root, R.id.tv_content);
    this.tvCancel = find(root, R.id.tv_cancel);
    this.tvConfirm = find(root, R.id.tv_confirm);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPermissionForwardToSettingBinding bind(@NonNull View rootView) {
    return new DialogPermissionForwardToSettingBinding((FrameLayout) rootView);
  }

  /**
   * The name from getResourceName goes into the message, so a missing view is reported by its
   * resource name rather than its number.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
