/*
 * Wraps an already inflated item_auto_renewal view. bind is the only way in, and the constructor
 * resolves all three child views at once, so callers read them as plain fields.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/** Binding for item_auto_renewal, merged into AutoRenewalItemView: its title, content and divider. */
public final class AutoRenewalItemBinding implements ViewBindingRoot {
  @NonNull
  private final View root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final View dividerLine;

  /**
   * Lookups run in field order, so the first missing id reported is title's, then content's, then
   * divider_line's.
   */
  private AutoRenewalItemBinding(@NonNull View root) {
    this.root = root;
    this.title = find(root, R.id.title);
    this.content = find(root, R.id.content);
    this.dividerLine = find(root, R.id.divider_line);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AutoRenewalItemBinding bind(@NonNull View rootView) {
    return new AutoRenewalItemBinding(rootView);
  }

  /**
   * T is inferred from the field assigned, so a view of the wrong class fails there with
   * ClassCastException; a missing id throws with its resource name.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
