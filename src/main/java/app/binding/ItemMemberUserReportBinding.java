/*
 * Resolves the avatar, name and comment text of one user comment row once, after bind casts the
 * inflated root to LinearLayout, so an adapter can fill the three views directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for item_member_user_report: one user comment of the member page. */
public final class ItemMemberUserReportBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userReport;

  /**
   * Each find runs in declaration order and throws on the first missing id, so a constructed
   * binding always has all three children.
   */
  private ItemMemberUserReportBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.userIcon = find(root, R.id.user_icon);
    this.userName = find(root, R.id.user_name);
    this.userReport = find(root, R.id.user_report);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMemberUserReportBinding bind(@NonNull View rootView) {
    return new ItemMemberUserReportBinding((LinearLayout) rootView);
  }

  /**
   * Turns a failed findViewById into a NullPointerException whose message ends with the full
   * resource name, which makes a layout mismatch easy to spot in a crash log.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
