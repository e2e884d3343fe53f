/*
 * Binds a LinearLayout that holds one required text view, tv_sub_desc, and exposes it as subDesc.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import views.ViewFinder;
import com.xmhl.photoart.baibian.R;
import bindingbase.ViewBindingRoot;

public final class SubDescBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView subDesc;

  public SubDescBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView subDesc) {
    this.rootView = rootView;
    this.subDesc = subDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubDescBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block. The id is used directly in the lookup and, if
    // the lookup returns null, used again to build the exception message.
    AppCompatTextView subDesc = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_sub_desc, rootView);
    if (subDesc == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_sub_desc);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the child is found, so a non-LinearLayout root fails here with
    // ClassCastException.
    return new SubDescBinding((LinearLayout) rootView, subDesc);
  }
}
