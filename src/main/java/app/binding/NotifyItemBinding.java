/*
 * Binds one notification row laid out under a ConstraintLayout by looking up six child ids and
 * storing every one of them along with the root. When a lookup returns null, the code breaks out
 * of the labeled block with id still holding that view's id, and bind throws NullPointerException
 * naming it. A successful bind therefore means every field is non-null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.ai.widget.radiusview.RadiusView;
import views.ViewFinder;
import com.xmhl.photoart.baibian.R;
import bindingbase.ViewBindingRoot;

public final class NotifyItemBinding implements ViewBindingRoot {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final AppCompatTextView title;

  /**
   * line holds v_line and is typed as plain View, matching the uncast lookup in bind, so a view of
   * any type is accepted there.
   */
  @NonNull
  public final View line;

  /**
   * notify holds v_notify as a RadiusView. The cast in bind throws ClassCastException if the
   * layout uses another view type for that id.
   */
  @NonNull
  public final RadiusView notify;

  /**
   * The argument order is icon, desc, time, title, line, notify. desc, time and title are all
   * AppCompatTextView, so a swapped order would still compile and would bind the wrong text view.
   */
  public NotifyItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView desc, @NonNull AppCompatTextView time,
      @NonNull AppCompatTextView title, @NonNull View line, @NonNull RadiusView notify) {
    this.rootView = rootView;
    this.icon = icon;
    this.desc = desc;
    this.time = time;
    this.title = title;
    this.line = line;
    this.notify = notify;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView desc = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView time = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_line;
      View line = ViewFinder.findChildViewById(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = R.id.v_notify;
      RadiusView notify = (RadiusView) ViewFinder.findChildViewById(id, rootView);
      if (notify == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of the wrong type is
      // reported as ClassCastException rather than as a missing id.
      return new NotifyItemBinding((ConstraintLayout) rootView, icon, desc, time, title, line,
          notify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
