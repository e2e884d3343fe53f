/*
 * Binds a FrameLayout root that holds three included sub-layouts, one per detection state, and
 * wraps each include in its own binding class. The constructor finds each include by id and passes
 * it to that class's bind, so the whole tree is checked when this binding is built, outer ids
 * first, in field order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** fragment_digital_multiple_face_detect: step 2 of the make screen, its three states. */
public final class DigitalMultipleFaceDetectBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LayoutDetectDefaultBinding layoutDefault;

  @NonNull
  public final LayoutDetectingBinding layoutDetecting;

  @NonNull
  public final LayoutDetectResultBinding layoutDetectResult;

  private DigitalMultipleFaceDetectBinding(@NonNull FrameLayout root) {
    this.root = root;
    // The include is found first, so a missing include id throws here before the nested bind ever
    // sees a view.
    this.layoutDefault = LayoutDetectDefaultBinding.bind(find(root, R.id.layout_default));
    this.layoutDetecting = LayoutDetectingBinding.bind(find(root, R.id.layout_detecting));
    this.layoutDetectResult = LayoutDetectResultBinding.bind(find(root, R.id.layout_detect_result));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DigitalMultipleFaceDetectBinding bind(@NonNull View rootView) {
    return new DigitalMultipleFaceDetectBinding((FrameLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    // On a miss the message carries the include's full resource name, taken from getResourceName.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
