/*
 * Wraps the creator-center layout so its views can be used as typed fields. bind takes the
 * inflated root and looks up twelve child ids in order. Each found view is cast by its position
 * and passed to the constructor, which stores it in a public final field. Lookup is
 * all-or-nothing: the first id with no view aborts with a NullPointerException naming that
 * resource, so no half-filled binding is built. getRoot returns the same object handed to bind,
 * which must be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dravitro.common.widget.HeadBar;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;
import views.ViewFinder;

/**
 * Binding for activity_creative_center: the creator center: its figures, create, my creations and the list of the creator's templates.
 */
public final class ActivityCreativeCenterBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HeadBar topBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTemplateCount;

  @NonNull
  public final TextView tvUseCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Public, so a caller holding the views already can build a binding directly; it does no null
   * checks of its own, unlike bind.
   */
  public ActivityCreativeCenterBinding(@NonNull LinearLayout root, @NonNull HeadBar topBar, @NonNull ImageView ivBack, @NonNull ImageView ivHelp, @NonNull TextView tvBalance, @NonNull TextView tvMore, @NonNull TextView tvDescription, @NonNull TextView tvTemplateCount, @NonNull TextView tvUseCount, @NonNull TextView tvPrice, @NonNull TextView tvLabel2, @NonNull TextView tvLabel3, @NonNull RecyclerView recycler) {
    this.root = root;
    this.topBar = topBar;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.tvBalance = tvBalance;
    this.tvMore = tvMore;
    this.tvDescription = tvDescription;
    this.tvTemplateCount = tvTemplateCount;
    this.tvUseCount = tvUseCount;
    this.tvPrice = tvPrice;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCreativeCenterBinding bind(@NonNull View rootView) {
    // Position i here becomes views[i] in the constructor call, so views[0] must be the HeadBar
    // and views[11] the RecyclerView. Inserting or moving an id means shifting every index below.
    // The root is absent because it is rootView itself.
    int[] ids = {R.id.top_bar, R.id.iv_back, R.id.iv_help, R.id.tv_balance, R.id.tv_more, R.id.tv_description, R.id.tv_template_count, R.id.tv_use_count, R.id.tv_price, R.id.tv_label_2, R.id.tv_label_3, R.id.recycler};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], rootView);
      // The loop stops at the first miss; getResourceName turns the int id into its full resource
      // name for the message.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Casts are checked only at run time: a view of another class under one of these ids fails
    // here with ClassCastException rather than the NullPointerException above.
    return new ActivityCreativeCenterBinding((LinearLayout) rootView, (HeadBar) views[0], (ImageView) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9], (TextView) views[10], (RecyclerView) views[11]);
  }
}
