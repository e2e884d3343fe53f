/*
 * Holds typed references to the template-edit screen's views. bind resolves eleven ids against the
 * root and fails fast on the first one absent. It then passes the views, cast by position, to the
 * public constructor. Callers read the template name and payment input straight from the two
 * EditText fields. The root given to bind must be a LinearLayout, and getRoot returns that same
 * object.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dravitro.common.widget.HeadBar;
import com.valnonix.ai.camera.ui.view.MarqueeView;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;
import views.ViewFinder;

/**
 * Binding for activity_creative_edit: the template edit screen: tips, photos, name, price, push type and submit.
 */
public final class ActivityCreativeEditBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar titleBar;

  @NonNull
  public final MarqueeView marqueeTips;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final EditText etTemplateName;

  @NonNull
  public final TextView tvPaymentFirst;

  @NonNull
  public final TextView tvPaymentSecond;

  @NonNull
  public final EditText etTemplatePayment;

  @NonNull
  public final LinearLayout llPushType;

  @NonNull
  public final TextView tvPushTypeFirst;

  @NonNull
  public final TextView tvPushTypeSecond;

  @NonNull
  public final TextView tvTemplateSubmit;

  /**
   * Stores the references as given; it checks nothing, so only bind guarantees that every field
   * was found in the layout.
   */
  public ActivityCreativeEditBinding(@NonNull LinearLayout root, @NonNull HeadBar titleBar, @NonNull MarqueeView marqueeTips, @NonNull RecyclerView rvPhotos, @NonNull EditText etTemplateName, @NonNull TextView tvPaymentFirst, @NonNull TextView tvPaymentSecond, @NonNull EditText etTemplatePayment, @NonNull LinearLayout llPushType, @NonNull TextView tvPushTypeFirst, @NonNull TextView tvPushTypeSecond, @NonNull TextView tvTemplateSubmit) {
    this.root = root;
    this.titleBar = titleBar;
    this.marqueeTips = marqueeTips;
    this.rvPhotos = rvPhotos;
    this.etTemplateName = etTemplateName;
    this.tvPaymentFirst = tvPaymentFirst;
    this.tvPaymentSecond = tvPaymentSecond;
    this.etTemplatePayment = etTemplatePayment;
    this.llPushType = llPushType;
    this.tvPushTypeFirst = tvPushTypeFirst;
    this.tvPushTypeSecond = tvPushTypeSecond;
    this.tvTemplateSubmit = tvTemplateSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCreativeEditBinding bind(@NonNull View rootView) {
    // Eleven ids, matched by index to views[0] through views[10] in the constructor call; the root
    // is not listed because it is the rootView argument.
    int[] ids = {R.id.title_bar, R.id.marquee_tips, R.id.rv_photos, R.id.et_template_name, R.id.tv_payment_first, R.id.tv_payment_second, R.id.et_template_payment, R.id.ll_push_type, R.id.tv_push_type_first, R.id.tv_push_type_second, R.id.tv_template_submit};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      // A null lookup ends bind at once with the resource name of that id, so later ids are never
      // searched.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // views[7] is cast to LinearLayout and the others to their widget types. If this order and the
    // ids array drift apart, the result is a ClassCastException. Where two swapped positions share
    // a type, such as tv_payment_first and tv_payment_second, the wrong view is bound silently
    // instead.
    return new ActivityCreativeEditBinding((LinearLayout) rootView, (HeadBar) views[0], (MarqueeView) views[1], (RecyclerView) views[2], (EditText) views[3], (TextView) views[4], (TextView) views[5], (EditText) views[6], (LinearLayout) views[7], (TextView) views[8], (TextView) views[9], (TextView) views[10]);
  }
}
