package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.valnonix.ai.widget.radiusview.RadiusView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** dialog_select_pic: the camera and gallery options of PicSelectDialog. */
public final class DialogSelectPicBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RadiusView viewFirstOption;

  @NonNull
  public final AppCompatImageView ivFirstOption;

  @NonNull
  public final AppCompatTextView tvFirstOption;

  @NonNull
  public final RadiusView viewSecondOption;

  @NonNull
  public final AppCompatImageView ivSecondOption;

  private DialogSelectPicBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.viewFirstOption = find(root, R.id.view_first_option);
    this.ivFirstOption = find(root, R.id.iv_first_option);
    this.tvFirstOption = find(root, R.id.tv_first_option);
    this.viewSecondOption = find(root, R.id.view_second_option);
    this.ivSecondOption = find(root, R.id.iv_second_option);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSelectPicBinding bind(@NonNull View rootView) {
    return new DialogSelectPicBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
