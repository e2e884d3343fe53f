/*
 * Resolves the eight child views of the non-member mine screen from a ScrollView root in one pass
 * and hands them to a constructor that stores them as given. bind walks a fixed id array and fails
 * fast on the first id that ViewFinder does not find. It then casts each array slot, by position,
 * into the matching constructor parameter.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView;
import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for fragment_mine_no_vip: the mine tab of a user who is not a member.
 */
public final class MineNoVipFragmentBinding implements ViewBindingRoot {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ConstraintLayout memberLayout;

  @NonNull
  public final MineFuncItemView feedback;

  @NonNull
  public final MineFuncItemView contactServer;

  @NonNull
  public final MineFuncItemView aboutUs;

  @NonNull
  public final MineFuncItemView shareLog;

  @NonNull
  public final MineFuncItemView logOff;

  @NonNull
  public final MineFuncItemView logout;

  /**
   * Public, unlike the checked path through bind: a caller that constructs the binding directly
   * passes views that no lookup has verified.
   */
  public MineNoVipFragmentBinding(@NonNull ScrollView root, @NonNull TextView userId,
      @NonNull ConstraintLayout memberLayout, @NonNull MineFuncItemView feedback,
      @NonNull MineFuncItemView contactServer, @NonNull MineFuncItemView aboutUs,
      @NonNull MineFuncItemView shareLog, @NonNull MineFuncItemView logOff,
      @NonNull MineFuncItemView logout) {
    this.root = root;
    this.userId = userId;
    this.memberLayout = memberLayout;
    this.feedback = feedback;
    this.contactServer = contactServer;
    this.aboutUs = aboutUs;
    this.shareLog = shareLog;
    this.logOff = logOff;
    this.logout = logout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static MineNoVipFragmentBinding bind(@NonNull View rootView) {
    // The order of this array is the contract with the casts below. views[0] must be user_id,
    // views[1] must be member_layout, and views[2] to views[7] are the six rows, so inserting an
    // id shifts every later cast.
    int[] ids = {R.id.user_id, R.id.member_layout, R.id.feedback, R.id.contact_server, R.id.about_us,
        R.id.share_log, R.id.log_off, R.id.logout};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      // Checked inside the loop, so the exception names the first missing id. For example, if
      // share_log is absent, the message carries its resource name and log_off and logout are
      // never looked up.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new MineNoVipFragmentBinding((ScrollView) rootView, (TextView) views[0], (ConstraintLayout) views[1],
        (MineFuncItemView) views[2], (MineFuncItemView) views[3], (MineFuncItemView) views[4],
        (MineFuncItemView) views[5], (MineFuncItemView) views[6], (MineFuncItemView) views[7]);
  }
}
