/*
 * Binds the question dialog: a LinearLayout root with a close icon and three answer texts. bind
 * fetches the four children by ID in a loop and stops at the first missing one. It then casts each
 * array slot to its field type by position.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;
import views.ViewFinder;

/**
 * Binding for dialog_creative_question: the creators' questions and answers, full screen.
 */
public final class DialogCreativeQuestionBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAnswer1;

  @NonNull
  public final TextView tvAnswer2;

  @NonNull
  public final TextView tvAnswer3;

  public DialogCreativeQuestionBinding(@NonNull LinearLayout root, @NonNull ImageView ivClose, @NonNull TextView tvAnswer1, @NonNull TextView tvAnswer2, @NonNull TextView tvAnswer3) {
    this.root = root;
    this.ivClose = ivClose;
    this.tvAnswer1 = tvAnswer1;
    this.tvAnswer2 = tvAnswer2;
    this.tvAnswer3 = tvAnswer3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCreativeQuestionBinding bind(@NonNull View rootView) {
    // Positions here set the casts below: index 0 is the close ImageView and indexes 1 to 3 are
    // the answers, so tv_answer_2 lands in views[2] and becomes tvAnswer2. Adding a view means
    // extending both this array and the constructor call at matching indexes.
    int[] ids = {R.id.iv_close, R.id.tv_answer_1, R.id.tv_answer_2, R.id.tv_answer_3};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new DialogCreativeQuestionBinding((LinearLayout) rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3]);
  }
}
