/*
 * Binds a group of eight aspect-ratio radio buttons whose root is a MyRadioGroup, storing each
 * button and the group in final fields. bind casts the root before any lookup, then finds each
 * button by id in a fixed order. The first missing button breaks out of the labeled block, and
 * bind throws NullPointerException naming its id. Field names follow the ids, so rb_16_9 becomes
 * ratio16x9 and rb_2_3 becomes ratio2x3.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.valnonix.ai.camera.ui.view.MyRadioGroup;
import views.ViewFinder;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

public final class RatioRadioBinding implements ViewBindingRoot {
  @NonNull
  public final MyRadioGroup rootView;

  @NonNull
  public final RadioButton ratio16x9;

  @NonNull
  public final RadioButton ratio2x3;

  @NonNull
  public final RadioButton ratio3x4;

  @NonNull
  public final RadioButton ratio4x3;

  @NonNull
  public final RadioButton ratio9x16;

  /**
   * initial, square and userPhone hold rb_initial, rb_square and rb_user_phone.
   */
  @NonNull
  public final RadioButton initial;

  @NonNull
  public final RadioButton square;

  @NonNull
  public final RadioButton userPhone;

  /**
   * All eight buttons share the RadioButton type, so the argument order here must match the call
   * in bind exactly. A swap would compile and attach a field to the wrong button.
   */
  public RatioRadioBinding(@NonNull MyRadioGroup rootView,
      @NonNull RadioButton ratio16x9, @NonNull RadioButton ratio2x3, @NonNull RadioButton ratio3x4,
      @NonNull RadioButton ratio4x3, @NonNull RadioButton ratio9x16, @NonNull RadioButton initial,
      @NonNull RadioButton square, @NonNull RadioButton userPhone) {
    this.rootView = rootView;
    this.ratio16x9 = ratio16x9;
    this.ratio2x3 = ratio2x3;
    this.ratio3x4 = ratio3x4;
    this.ratio4x3 = ratio4x3;
    this.ratio9x16 = ratio9x16;
    this.initial = initial;
    this.square = square;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatioRadioBinding bind(@NonNull View rootView) {
    // Unlike the bindings that cast at the end, this cast runs first. A root that is not a
    // MyRadioGroup throws ClassCastException before any child is looked up, and the same reference
    // is reused as the constructor's root.
    MyRadioGroup group = (MyRadioGroup) rootView;
    int id;
    missingId: {
      id = R.id.rb_16_9;
      RadioButton ratio16x9 = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (ratio16x9 == null) {
        break missingId;
      }

      id = R.id.rb_2_3;
      RadioButton ratio2x3 = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (ratio2x3 == null) {
        break missingId;
      }

      id = R.id.rb_3_4;
      RadioButton ratio3x4 = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (ratio3x4 == null) {
        break missingId;
      }

      id = R.id.rb_4_3;
      RadioButton ratio4x3 = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (ratio4x3 == null) {
        break missingId;
      }

      id = R.id.rb_9_16;
      RadioButton ratio9x16 = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (ratio9x16 == null) {
        break missingId;
      }

      id = R.id.rb_initial;
      RadioButton initial = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (initial == null) {
        break missingId;
      }

      id = R.id.rb_square;
      RadioButton square = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (square == null) {
        break missingId;
      }

      id = R.id.rb_user_phone;
      RadioButton userPhone = (RadioButton) ViewFinder.findChildViewById(id, rootView);
      if (userPhone == null) {
        break missingId;
      }

      return new RatioRadioBinding(group, ratio16x9, ratio2x3, ratio3x4,
          ratio4x3, ratio9x16, initial, square, userPhone);
    }
    // Example: if rb_9_16 is absent, the first four lookups succeed and the break leaves id =
    // R.id.rb_9_16. That resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
