/*
 * Binds one row view: bind casts the root to LinearLayout, and the constructor resolves the title
 * and content texts by id through find. find throws a NullPointerException carrying the resource
 * name when an id is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for sub_item_vip_record: one title/content row of a subscription record (SubscribeRecordItemView). */
public final class SubItemVipRecordBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  private SubItemVipRecordBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.tvTitle = find(root, R.id.tv_title);
    this.tvContent = find(root, R.id.tv_content);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubItemVipRecordBinding bind(@NonNull View rootView) {
    return new SubItemVipRecordBinding((LinearLayout) rootView);
  }

  /**
   * findViewById searches the whole subtree under root, so an id reused deeper in the row matches
   * the first view found.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
