/*
 * Binds a dialog laid out under a LinearLayout with two required text views, tv_continue and
 * tv_give_up_train, which it keeps as continueText and giveUpTrain.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import views.ViewFinder;
import com.xmhl.photoart.baibian.R;
import bindingbase.ViewBindingRoot;

public final class TrainDialogBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView giveUpTrain;

  public TrainDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView continueText,
      @NonNull TextView giveUpTrain) {
    this.rootView = rootView;
    this.continueText = continueText;
    this.giveUpTrain = giveUpTrain;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainDialogBinding bind(@NonNull View rootView) {
    // id is set before each of the two lookups, so when one returns null the break leaves id
    // naming that view. tv_continue is tried first, so it is the one reported if both are missing.
    int id;
    missingId: {
      id = R.id.tv_continue;
      TextView continueText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.tv_give_up_train;
      TextView giveUpTrain = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (giveUpTrain == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new TrainDialogBinding((LinearLayout) rootView, continueText, giveUpTrain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
