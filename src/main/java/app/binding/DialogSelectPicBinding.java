/*
 * Binds a picture source dialog: a LinearLayout root with two options, each made of an icon, a
 * label and a RadiusView. bind only casts the root. The private constructor resolves the six
 * children through LayoutShareBottomBinding.find, first-option views before second-option ones.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.valnonix.ai.widget.radiusview.RadiusView;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for dialog_select_pic: the two picture sources (ui.dialog.PicSelectDialog).
 */
public final class DialogSelectPicBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView ivFirstOption;

  @NonNull
  public final AppCompatTextView tvFirstOption;

  @NonNull
  public final RadiusView viewFirstOption;

  @NonNull
  public final AppCompatImageView ivSecondOption;

  @NonNull
  public final AppCompatTextView tvSecondOption;

  @NonNull
  public final RadiusView viewSecondOption;

  /**
   * Children come from LayoutShareBottomBinding.find rather than a local helper. Each field's type
   * fixes the type requested for its ID.
   */
  private DialogSelectPicBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.ivFirstOption = LayoutShareBottomBinding.find(root, R.id.iv_first_option);
    this.tvFirstOption = LayoutShareBottomBinding.find(root, R.id.tv_first_option);
    this.viewFirstOption = LayoutShareBottomBinding.find(root, R.id.view_first_option);
    this.ivSecondOption = LayoutShareBottomBinding.find(root, R.id.iv_second_option);
    this.tvSecondOption = LayoutShareBottomBinding.find(root, R.id.tv_second_option);
    this.viewSecondOption = LayoutShareBottomBinding.find(root, R.id.view_second_option);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The cast requires a LinearLayout root. A null rootView passes the cast and is handed to the
   * constructor as is.
   */
  @NonNull
  public static DialogSelectPicBinding bind(@NonNull View rootView) {
    return new DialogSelectPicBinding((LinearLayout) rootView);
  }
}
