/*
 * Binds the account log-off screen. bind looks up four ids under the root and throws on the first
 * one missing. It then hands the views, cast by position, to the public constructor, and getRoot
 * returns the LinearLayout root that was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.dravitro.common.widget.HeadBar;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;
import views.ViewFinder;

/**
 * Binding for activity_login_off: the log-off (delete account) screen: what deleting the account means, cancel and log off.
 */
public final class ActivityLoginOffBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar titleBar;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView logoutButton;

  /**
   * Public and unchecked; only views obtained through bind are known to come from the layout.
   */
  public ActivityLoginOffBinding(@NonNull LinearLayout root, @NonNull HeadBar titleBar, @NonNull TextView descText, @NonNull TextView cancelButton, @NonNull TextView logoutButton) {
    this.root = root;
    this.titleBar = titleBar;
    this.descText = descText;
    this.cancelButton = cancelButton;
    this.logoutButton = logoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLoginOffBinding bind(@NonNull View rootView) {
    // Index order here must match the casts below: views[0] is the HeadBar, and views[1] to
    // views[3] are the description, cancel and log-off texts.
    int[] ids = {R.id.title_bar, R.id.desc_text, R.id.cancel_button, R.id.logout_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // desc_text, cancel_button and logout_button are all TextViews, so swapping two of them in the
    // ids array would bind the wrong view without any error.
    return new ActivityLoginOffBinding((LinearLayout) rootView, (HeadBar) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3]);
  }
}
