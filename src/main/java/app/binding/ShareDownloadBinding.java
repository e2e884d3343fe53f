/*
 * Binds a share-and-download screen rooted at a LinearLayoutCompat: a banner with a rectangle
 * indicator, download and share containers, a HeadBar toolbar and three text views. bind checks
 * nine children in order and throws on the first one missing; v_line is required but not kept. The
 * constructor stores indicatorText and setDefaultHeadText twice, once under their descriptive
 * names and once as tvIndex and tvSetDefault, so both names always refer to the same two view
 * objects.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dravitro.common.widget.HeadBar;
import com.xmhl.photoart.baibian.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

public final class ShareDownloadBinding implements ViewBindingRoot {
    /**
     * The root view.
     */
    public final LinearLayoutCompat root;

    /**
     * The view binded by {@code R.id.banner}.
     */
    public final Banner banner;

    /**
     * The view binded by {@code R.id.circle_indicator}.
     */
    public final RectangleIndicator indicator;

    /**
     * The view binded by {@code R.id.ll_download}.
     */
    public final LinearLayoutCompat downloadLayout;

    /**
     * The view binded by {@code R.id.ll_share}.
     */
    public final LinearLayoutCompat shareLayout;

    /**
     * The view binded by {@code R.id.toolbar}.
     */
    public final HeadBar toolbar;

    /**
     * The view binded by {@code R.id.tv_indicator}.
     */
    public final AppCompatTextView indicatorText;

    /**
     * The view binded by {@code R.id.tv_set_default_head}.
     */
    public final AppCompatTextView setDefaultHeadText;

    /**
     * The view binded by {@code R.id.tv_size}.
     */
    public final AppCompatTextView sizeText;

    /**
     * indicatorText and setDefaultHeadText under the names the page listener reads.
     */
    public final AppCompatTextView tvIndex, tvSetDefault;

    /**
     * There are nine parameters but eleven fields: the two alias fields get no parameters of their
     * own and are filled from indicatorText and setDefaultHeadText.
     */
    public ShareDownloadBinding(
            LinearLayoutCompat root,
            Banner banner,
            RectangleIndicator indicator,
            LinearLayoutCompat downloadLayout,
            LinearLayoutCompat shareLayout,
            HeadBar toolbar,
            AppCompatTextView indicatorText,
            AppCompatTextView setDefaultHeadText,
            AppCompatTextView sizeText) {
        this.root = root;
        this.banner = banner;
        this.indicator = indicator;
        this.downloadLayout = downloadLayout;
        this.shareLayout = shareLayout;
        this.toolbar = toolbar;
        this.indicatorText = indicatorText;
        this.setDefaultHeadText = setDefaultHeadText;
        this.sizeText = sizeText;
        // This is the same reference as indicatorText, not a copy, so text or visibility set
        // through tvIndex shows up on the view reached through indicatorText, and the reverse.
        this.tvIndex = indicatorText;
        // Likewise aliases setDefaultHeadText, so switching code from one field to the other
        // changes nothing at runtime.
        this.tvSetDefault = setDefaultHeadText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static ShareDownloadBinding bind(View view) {
        // Holds the id being looked up, so the throw below can name the first view found missing.
        int viewId;
        viewId = R.id.banner;
        Banner banner = ViewFinder.find(viewId, view);
        if (banner != null) {
            viewId = R.id.circle_indicator;
            RectangleIndicator indicator = ViewFinder.find(viewId, view);
            if (indicator != null) {
                viewId = R.id.ll_download;
                LinearLayoutCompat downloadLayout = ViewFinder.find(viewId, view);
                if (downloadLayout != null) {
                    viewId = R.id.ll_share;
                    LinearLayoutCompat shareLayout = ViewFinder.find(viewId, view);
                    if (shareLayout != null) {
                        viewId = R.id.toolbar;
                        HeadBar toolbar = ViewFinder.find(viewId, view);
                        if (toolbar != null) {
                            viewId = R.id.tv_indicator;
                            AppCompatTextView indicatorText = ViewFinder.find(viewId, view);
                            if (indicatorText != null) {
                                viewId = R.id.tv_set_default_head;
                                AppCompatTextView setDefaultHeadText = ViewFinder.find(viewId, view);
                                if (setDefaultHeadText != null) {
                                    viewId = R.id.tv_size;
                                    AppCompatTextView sizeText = ViewFinder.find(viewId, view);
                                    if (sizeText != null) {
                                        // v_line is only tested for presence; a layout lacking it
                                        // cannot be bound, even though no field keeps it.
                                        viewId = R.id.v_line;
                                        View vLine = ViewFinder.find(viewId, view);
                                        if (vLine != null) {
                                            // All nine lookups succeeded. The cast demands a
                                            // LinearLayoutCompat root and throws
                                            // ClassCastException otherwise.
                                            return new ShareDownloadBinding((LinearLayoutCompat) view,
                                                    banner, indicator, downloadLayout, shareLayout,
                                                    toolbar, indicatorText, setDefaultHeadText,
                                                    sizeText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_size is absent, viewId still equals R.id.tv_size when the nesting
        // unwinds, and getResourceName supplies its name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
