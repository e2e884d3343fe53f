/*
 * Binds the diamond dialog layout: bind looks up eleven child views by resource id under a
 * ConstraintLayout root and passes six of them, plus the root, to the constructor, which stores
 * them in final fields for callers to read. The lookups run in a fixed order inside a labeled
 * block. The first id that yields null ends the block, and bind throws, so a binding returned from
 * bind holds every field non-null. getRoot returns the same root view that bind was given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;
import com.xmhl.photoart.baibian.R;
import bindingbase.ViewBindingRoot;

public final class DiamondDialogBinding implements ViewBindingRoot {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbTip;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContentDiamondNumber;

  @NonNull
  public final AppCompatTextView tvTotalDiamondNumber;

  /**
   * Stores the references exactly as given, with no lookup or check. A caller that uses this
   * constructor directly, rather than through bind, is responsible for passing views that match
   * this layout, because nothing here verifies that they sit under rootView.
   */
  public DiamondDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbTip, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvContentDiamondNumber,
      @NonNull AppCompatTextView tvTotalDiamondNumber) {
    this.rootView = rootView;
    this.cbTip = cbTip;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvContentDiamondNumber = tvContentDiamondNumber;
    this.tvTotalDiamondNumber = tvTotalDiamondNumber;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiamondDialogBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and reassigned before each lookup, so after a break
    // it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.cb_tip;
      AppCompatCheckBox cbTip = (AppCompatCheckBox) ViewFinder.findChildViewById(id, rootView);
      if (cbTip == null) {
        break missingId;
      }

      // iv_content_diamond and iv_diamond are looked up only to require that they exist. No field
      // keeps them, but if either is missing the bind still fails.
      id = R.id.iv_content_diamond;
      AppCompatImageView ivContentDiamond = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivContentDiamond == null) {
        break missingId;
      }

      id = R.id.iv_diamond;
      AppCompatImageView ivDiamond = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_diamond_number;
      AppCompatTextView tvContentDiamondNumber = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvContentDiamondNumber == null) {
        break missingId;
      }

      // tv_diamond_number, tv_tip and tv_title are also required but not stored. Only
      // tv_total_diamond_number, further down, becomes a field.
      id = R.id.tv_diamond_number;
      AppCompatTextView tvDiamondNumber = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDiamondNumber == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_diamond_number;
      AppCompatTextView tvTotalDiamondNumber = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTotalDiamondNumber == null) {
        break missingId;
      }

      // This line runs only when all eleven lookups succeed. The root is cast here, after the
      // child checks, so a root that is not a ConstraintLayout fails with ClassCastException
      // rather than the missing-id error.
      return new DiamondDialogBinding((ConstraintLayout) rootView, cbTip, tvCancel, tvConfirm,
          tvContent, tvContentDiamondNumber, tvTotalDiamondNumber);
    }
    // Example: if tv_confirm is absent, the four earlier lookups succeed and the break leaves id =
    // R.id.tv_confirm. getResourceName then returns the full name in the form
    // package:id/tv_confirm, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
