/*
 * Binds the web page screen: a LinearLayout root with a back icon, a progress bar, a title and the
 * WebView. bind looks the four up through ViewFinder inside a labeled block and breaks out on the
 * first null, so one exception names the missing ID. The root is stored privately and exposed only
 * through getRoot, unlike the public children.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;
import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding of activity_web_view (com.dravitro.common.base.WebViewActivity): back icon, title,
 * the WebView and the loading spinner that WebViewLoadClient hides.
 */
public final class ActivityWebViewBinding implements ViewBindingRoot {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar loadingView, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.loadingView = loadingView;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Kept outside the block so the value set just before a failed lookup is still readable after
    // the break.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewFinder.findChildViewById(id, rootView);
      if (ivBack == null) {
        break missingId;
      }

      // Order only decides which ID is reported. With iv_back present and loading_view absent, id
      // is R.id.loading_view when the break fires, and tv_title and web_view are never searched.
      id = R.id.loading_view;
      ProgressBar loadingView = ViewFinder.findChildViewById(id, rootView);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewFinder.findChildViewById(id, rootView);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((LinearLayout) rootView, ivBack, loadingView, tvTitle,
          webView);
    }
    // Java keeps labels and local variables in separate namespaces, so this String may share the
    // block label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
