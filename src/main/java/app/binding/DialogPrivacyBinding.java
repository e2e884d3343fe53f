/*
 * Binds a FrameLayout dialog holding agree, content and disagree texts. bind searches for them in
 * that order inside a labeled block and breaks out at the first null, so one exception reports the
 * missing ID. The root stays private and is reachable only through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;
import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding of dialog_privacy: the consent text and the agree / disagree buttons.
 */
public final class DialogPrivacyBinding implements ViewBindingRoot {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  private DialogPrivacyBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAgree,
      @NonNull TextView tvContent, @NonNull TextView tvDisagree) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Declared before the block so the failing ID survives the break.
    int id;
    missingId: {
      id = R.id.tv_agree;
      TextView tvAgree = ViewFinder.findChildViewById(id, rootView);
      if (tvAgree == null) {
        break missingId;
      }

      // Reached only when tv_agree was found. If tv_content is then missing, id holds
      // R.id.tv_content and tv_disagree is never searched.
      id = R.id.tv_content;
      TextView tvContent = ViewFinder.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = ViewFinder.findChildViewById(id, rootView);
      if (tvDisagree == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other root class fails at this cast, after all
      // children were already found.
      return new DialogPrivacyBinding((FrameLayout) rootView, tvAgree, tvContent, tvDisagree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
