/*
 * Binds an inflated home entry row. bind finds the feed button through
 * ViewFinder.findChildViewById and wraps it with the root view passed in, which getRoot then
 * returns unchanged.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/** Binding for the home entry row of HomeEntryModelBase: its "home feed" button. */
public final class HomeEntryBinding implements ViewBindingRoot {
  @NonNull
  private final View root;

  @NonNull
  public final AppCompatTextView tvHomeFeed;

  private HomeEntryBinding(@NonNull View root, @NonNull AppCompatTextView tvHomeFeed) {
    this.root = root;
    this.tvHomeFeed = tvHomeFeed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static HomeEntryBinding bind(@NonNull View rootView) {
    // A missing button throws NullPointerException naming the id's resource entry, so a layout
    // without tv_home_feed fails at bind time, not on a later click.
    AppCompatTextView tvHomeFeed = ViewFinder.findChildViewById(R.id.tv_home_feed, rootView);
    if (tvHomeFeed == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_home_feed)));
    }
    return new HomeEntryBinding(rootView, tvHomeFeed);
  }
}
