/*
 * Binds step 2 once photos have been checked. It holds a need-upload header with its minimum count
 * text, a success header with a congratulation text, the list of accepted photos, a failure
 * section with its own list and supplement button, a bottom success area with an upload-more
 * button, and the submit frame. bind casts the root to NestedScrollView, and the constructor
 * resolves all eleven children through find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** layout_detect_result: step 2 with the uploaded photos, the failed ones and submit. */
public final class LayoutDetectResultBinding implements ViewBindingRoot {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final LinearLayout llNeedUploadTop;

  @NonNull
  public final TextView tvNeedUploadMinSize;

  @NonNull
  public final LinearLayout llUploadSuccessTop;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final RecyclerView rvDetectResult;

  @NonNull
  public final LinearLayout llPicFail;

  @NonNull
  public final RecyclerView rvPicFail;

  @NonNull
  public final TextView tvSupplementUploadPic;

  @NonNull
  public final LinearLayout llUploadSuccessBottom;

  @NonNull
  public final TextView tvUploadMorePic;

  @NonNull
  public final FrameLayout flSubmit;

  /**
   * All eleven lookups must succeed. They run in field order, and the first absent id ends
   * construction with a NullPointerException naming it.
   */
  private LayoutDetectResultBinding(@NonNull NestedScrollView root) {
    this.root = root;
    this.llNeedUploadTop = find(root, R.id.ll_need_upload_top);
    this.tvNeedUploadMinSize = find(root, R.id.tv_need_upload_min_size);
    this.llUploadSuccessTop = find(root, R.id.ll_upload_success_top);
    this.tvCongratulation = find(root, R.id.tv_congratulation);
    this.rvDetectResult = find(root, R.id.rv_detect_result);
    this.llPicFail = find(root, R.id.ll_pic_fail);
    this.rvPicFail = find(root, R.id.rv_pic_fail);
    this.tvSupplementUploadPic = find(root, R.id.tv_supplement_upload_pic);
    this.llUploadSuccessBottom = find(root, R.id.ll_upload_success_bottom);
    this.tvUploadMorePic = find(root, R.id.tv_upload_more_pic);
    this.flSubmit = find(root, R.id.fl_submit);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutDetectResultBinding bind(@NonNull View rootView) {
    return new LayoutDetectResultBinding((NestedScrollView) rootView);
  }

  /**
   * The cast to T is unchecked, so a layout that puts, say, a TextView where a RecyclerView field
   * expects one fails with a ClassCastException at that assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
