/*
 * Holds the about screen's views: a LinearLayout root with a head bar, a version text, two
 * function items and a case-number text. bind looks up each child by id under the given root. It
 * stops at the first id it cannot find, naming it in the error. Otherwise it casts the root and
 * the found views into the fields, following the order of the id array.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.dravitro.common.widget.HeadBar;
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;
import views.ViewFinder;

/**
 * Binding for activity_about_us: the about screen: version, privacy policy, user agreement and the case number.
 */
public final class ActivityAboutUsBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar titleBar;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final MineFuncItemView privacyItem;

  @NonNull
  public final MineFuncItemView userAgreementItem;

  @NonNull
  public final TextView caseNumberText;

  public ActivityAboutUsBinding(@NonNull LinearLayout root, @NonNull HeadBar titleBar, @NonNull TextView versionText, @NonNull MineFuncItemView privacyItem, @NonNull MineFuncItemView userAgreementItem, @NonNull TextView caseNumberText) {
    this.root = root;
    this.titleBar = titleBar;
    this.versionText = versionText;
    this.privacyItem = privacyItem;
    this.userAgreementItem = userAgreementItem;
    this.caseNumberText = caseNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // This order is the order of the constructor arguments below, and reordering it would cast
    // views to the wrong types.
    int[] ids = {R.id.title_bar, R.id.version_text, R.id.privacy_item, R.id.user_agreement_item, R.id.case_number_text};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        // getResourceName turns the numeric id into its resource name, so the error says which
        // view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // rootView must itself be the LinearLayout, or this cast fails.
    return new ActivityAboutUsBinding((LinearLayout) rootView, (HeadBar) views[0], (TextView) views[1], (MineFuncItemView) views[2], (MineFuncItemView) views[3], (TextView) views[4]);
  }
}
