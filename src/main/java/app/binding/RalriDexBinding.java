package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.youth.banner.Banner;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;
import com.youth.banner.indicator.CircleIndicator;

import viewbinding.ViewBindingRoot;

/**
 * Binding for activity_make_again: the result detail (再拍一次): images, collect, save, HD download, publish, make again.
 */
public final class RalriDexBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  /** The view bound by {@code R.id.title_bar}. */
  @NonNull
  public final AppCompatImageView titleBar;

  /** The view bound by {@code R.id.price_text}. */
  @NonNull
  public final AppCompatTextView priceText;

  /** The view bound by {@code R.id.banner}. */
  @NonNull
  public final Banner banner;

  /** The view bound by {@code R.id.tv_indicator}. */
  @NonNull
  public final AppCompatTextView tvIndicator;

  /** The view bound by {@code R.id.tv_size}. */
  @NonNull
  public final AppCompatTextView tvSize;

  /** The view bound by {@code R.id.indicator}. */
  @NonNull
  public final CircleIndicator indicator;

  /** The view bound by {@code R.id.share_layout}. */
  @NonNull
  public final LinearLayoutCompat shareLayout;

  /** The view bound by {@code R.id.animation_view}. */
  @NonNull
  public final AppCompatImageView animationView;

  /** The view bound by {@code R.id.retry_layout}. */
  @NonNull
  public final LinearLayoutCompat retryLayout;

  /** The view bound by {@code R.id.iv_collect}. */
  @NonNull
  public final AppCompatImageView ivCollect;

  /** The view bound by {@code R.id.save_layout}. */
  @NonNull
  public final LinearLayoutCompat saveLayout;

  /** The view bound by {@code R.id.tv_price}. */
  @NonNull
  public final AppCompatTextView tvPrice;

  /** The view bound by {@code R.id.download_layout}. */
  @NonNull
  public final LinearLayoutCompat downloadLayout;

  /** The view bound by {@code R.id.tv_hd_price}. */
  @NonNull
  public final AppCompatTextView tvHdPrice;

  /** The view bound by {@code R.id.publish_layout}. */
  @NonNull
  public final AppCompatTextView publishLayout;

  /** The view bound by {@code R.id.ralri_dex_text}. */
  @NonNull
  public final AppCompatTextView ralriDexText;

  /** The view bound by {@code R.id.close_text}. */
  @NonNull
  public final AppCompatTextView closeText;

  private RalriDexBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.titleBar = find(root, R.id.title_bar);
    this.priceText = find(root, R.id.price_text);
    this.banner = find(root, R.id.banner);
    this.tvIndicator = find(root, R.id.tv_indicator);
    this.tvSize = find(root, R.id.tv_size);
    this.indicator = find(root, R.id.indicator);
    this.shareLayout = find(root, R.id.share_layout);
    this.animationView = find(root, R.id.animation_view);
    this.retryLayout = find(root, R.id.retry_layout);
    this.ivCollect = find(root, R.id.iv_collect);
    this.saveLayout = find(root, R.id.save_layout);
    this.tvPrice = find(root, R.id.tv_price);
    this.downloadLayout = find(root, R.id.download_layout);
    this.tvHdPrice = find(root, R.id.tv_hd_price);
    this.publishLayout = find(root, R.id.publish_layout);
    this.ralriDexText = find(root, R.id.ralri_dex_text);
    this.closeText = find(root, R.id.close_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RalriDexBinding bind(@NonNull View rootView) {
    return new RalriDexBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
