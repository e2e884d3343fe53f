/*
 * Resolves every view of the single-photo step in one pass when bind casts the root to
 * LinearLayout. The constructor looks the views up in field order through find, which fails fast
 * with the resource name of the first absent id, so a binding that exists has all twelve views
 * non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.airbnb.lottie.LottieAnimationView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** fragment_digital_face_detect: step 1 of the make screen, one face photo. */
public final class FragmentDigitalFaceDetectBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final ImageView ivAddPic;

  /**
   * Typed as plain View, so whatever widget class carries this id is accepted.
   */
  @NonNull
  public final View tvPicUploadBg;

  @NonNull
  public final LottieAnimationView lavUpload;

  @NonNull
  public final TextView tvUploadPic;

  @NonNull
  public final TextView tvReUploadPic;

  @NonNull
  public final TextView tvReUploadPic1;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvErrorDesc;

  @NonNull
  public final TextView tvUploadLoadingTips;

  @NonNull
  public final TextView btnSure;

  /**
   * Lookup order only decides which absent id is reported: the first missing one in this sequence
   * wins.
   */
  private FragmentDigitalFaceDetectBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.tvSubTitle = find(root, R.id.tv_sub_title);
    this.ivAddPic = find(root, R.id.iv_add_pic);
    this.tvPicUploadBg = find(root, R.id.tv_pic_upload_bg);
    this.lavUpload = find(root, R.id.lav_upload);
    this.tvUploadPic = find(root, R.id.tv_upload_pic);
    this.tvReUploadPic = find(root, R.id.tv_re_upload_pic);
    this.tvReUploadPic1 = find(root, R.id.tv_re_upload_pic_1);
    this.ivError = find(root, R.id.iv_error);
    this.tvErrorTitle = find(root, R.id.tv_error_title);
    this.tvErrorDesc = find(root, R.id.tv_error_desc);
    this.tvUploadLoadingTips = find(root, R.id.tv_upload_loading_tips);
    this.btnSure = find(root, R.id.btn_sure);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDigitalFaceDetectBinding bind(@NonNull View rootView) {
    return new FragmentDigitalFaceDetectBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    // T is inferred from the field being assigned; with erasure, a view of the wrong class fails
    // with a ClassCastException at that assignment in the constructor, not here.
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
