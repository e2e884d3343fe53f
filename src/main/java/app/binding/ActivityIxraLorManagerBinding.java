/*
 * Binds the avatar-manager layout: the head bar, refresh layout, list, empty-state view and make
 * button under a LinearLayout root. bind casts the root and the private constructor resolves each
 * child through find. The first missing id aborts with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravitro.common.widget.HeadBar;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** activity_digital_double_manager: the user's avatars, pull to refresh, make a new one. */
public final class ActivityIxraLorManagerBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar includeTitle;

  @NonNull
  public final SmartRefreshLayout list;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final StateView showNoting;

  @NonNull
  public final AppCompatTextView makeDigital;

  /**
   * Lookups run in field order, from include_title to make_digital, which fixes the order in which
   * missing ids are reported.
   */
  private ActivityIxraLorManagerBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.includeTitle = find(root, R.id.include_title);
    this.list = find(root, R.id.list);
    this.content = find(root, R.id.content);
    this.showNoting = find(root, R.id.show_noting);
    this.makeDigital = find(root, R.id.make_digital);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityIxraLorManagerBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails with ClassCastException here, before any child is
    // searched.
    return new ActivityIxraLorManagerBinding((LinearLayout) rootView);
  }

  /**
   * T is inferred from the field receiving the result, so a view of a different class fails at
   * that assignment with ClassCastException.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
