/*
 * Binds the crop page's root LinearLayout. bind looks up eleven ids in one pass and then splits
 * them. The head bar, crop view and confirm button go straight to fields. The eight ratio radio
 * buttons are gathered into a RatioBar, which exposes each one by name under bottomLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.dravitro.common.widget.HeadBar;
import com.xmhl.photoart.baibian.R;
import com.yalantis.ucrop.view.UCropView;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for activity_image_crop: head bar, the crop view (uCrop's image and frame), the ratio
 * bar (bottomLayout) and the confirm button.
 */
public final class ActivityImageCropBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar titleBar;

  @NonNull
  public final UCropView cropContainer;

  @NonNull
  public final RatioBar bottomLayout;

  /**
   * Typed as plain View, so the confirm button may be any view class; bind passes it without a
   * cast.
   */
  @NonNull
  public final View confirmButton;

  public ActivityImageCropBinding(@NonNull LinearLayout root, @NonNull HeadBar titleBar,
      @NonNull UCropView cropContainer, @NonNull RatioBar bottomLayout, @NonNull View confirmButton) {
    this.root = root;
    this.titleBar = titleBar;
    this.cropContainer = cropContainer;
    this.bottomLayout = bottomLayout;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /** The ratio buttons of the crop page. */
  public static final class RatioBar {
    @NonNull public final RadioButton rbFree;
    @NonNull public final RadioButton rbInitial;
    @NonNull public final RadioButton rbSquare;
    @NonNull public final RadioButton rbUserPhone;
    @NonNull public final RadioButton rb34;
    @NonNull public final RadioButton rb43;
    @NonNull public final RadioButton rb169;
    @NonNull public final RadioButton rb916;

    /**
     * Reads b[0] to b[7] in the same order as the ratio ids in bind. An array shorter than eight
     * fails with ArrayIndexOutOfBoundsException; extra elements are ignored.
     */
    RatioBar(RadioButton[] b) {
      rbFree = b[0];
      rbInitial = b[1];
      rbSquare = b[2];
      rbUserPhone = b[3];
      rb34 = b[4];
      rb43 = b[5];
      rb169 = b[6];
      rb916 = b[7];
    }
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    // confirm_button sits third so that the eight radio ids occupy indices 3 to 10 as one
    // contiguous run.
    int[] ids = {R.id.title_bar, R.id.crop_container, R.id.confirm_button, R.id.rb_free, R.id.rb_initial,
        R.id.rb_square, R.id.rb_user_phone, R.id.rb_3_4, R.id.rb_4_3, R.id.rb_16_9, R.id.rb_9_16};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        // The first id with no view stops the loop; no RatioBar is built from a partial set.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    RadioButton[] buttons = new RadioButton[8];
    // views[3 + i] maps i = 0 to rb_free at index 3 and i = 7 to rb_9_16 at index 10; anything
    // other than a RadioButton there fails this cast.
    for (int i = 0; i < 8; i++) buttons[i] = (RadioButton) views[3 + i];
    // Argument order differs from lookup order: views[2], the confirm button, is passed last,
    // after the RatioBar.
    return new ActivityImageCropBinding((LinearLayout) rootView, (HeadBar) views[0],
        (UCropView) views[1], new RatioBar(buttons), views[2]);
  }
}
