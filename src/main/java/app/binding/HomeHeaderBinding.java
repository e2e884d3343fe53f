/*
 * Binds a header layout rooted at a ConstraintLayout, holding a banner with its indicator, two
 * image icons, an avatar image and a switch label. bind requires one more child than it keeps:
 * cl_switch must be present or bind throws, but the found layout is then discarded and no field
 * exposes it. The root and the six kept children are stored once in final fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.xmhl.photoart.baibian.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import util.ViewFinder;
import base.ViewBindingRoot;

public final class HomeHeaderBinding implements ViewBindingRoot {
    /**
     * The root view.
     */
    public final ConstraintLayout root;

    /**
     * The view binded by {@code R.id.banner}.
     */
    public final Banner banner;

    /**
     * The view binded by {@code R.id.circle_indicator}.
     */
    public final RectangleIndicator circleIndicator;

    /**
     * The view binded by {@code R.id.iv_creative_center}.
     */
    public final AppCompatImageView creativeCenterIcon;

    /**
     * The view binded by {@code R.id.iv_home_user_icon}.
     */
    public final ShapeableImageView userAvatar;

    /**
     * The view binded by {@code R.id.iv_switch}.
     */
    public final AppCompatImageView switchIcon;

    /**
     * The view binded by {@code R.id.tv_switch}.
     */
    public final AppCompatTextView switchText;

    /**
     * Stores the arguments as given without checking them; only bind guarantees that the children
     * are non-null.
     */
    public HomeHeaderBinding(
            ConstraintLayout root,
            Banner banner,
            RectangleIndicator circleIndicator,
            AppCompatImageView creativeCenterIcon,
            ShapeableImageView userAvatar,
            AppCompatImageView switchIcon,
            AppCompatTextView switchText) {
        this.root = root;
        this.banner = banner;
        this.circleIndicator = circleIndicator;
        this.creativeCenterIcon = creativeCenterIcon;
        this.userAvatar = userAvatar;
        this.switchIcon = switchIcon;
        this.switchText = switchText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static HomeHeaderBinding bind(View view) {
        // Tracks the id of the current lookup, so the exception after the nested checks reports
        // the one that came back null.
        int viewId;
        viewId = R.id.banner;
        Banner banner = ViewFinder.find(viewId, view);
        if (banner != null) {
            viewId = R.id.circle_indicator;
            RectangleIndicator circleIndicator = ViewFinder.find(viewId, view);
            if (circleIndicator != null) {
                // Checked only for presence: a layout without cl_switch fails here, with that name
                // in the message, even though the binding never uses the view.
                viewId = R.id.cl_switch;
                ConstraintLayout clSwitch = ViewFinder.find(viewId, view);
                if (clSwitch != null) {
                    viewId = R.id.iv_creative_center;
                    AppCompatImageView creativeCenterIcon = ViewFinder.find(viewId, view);
                    if (creativeCenterIcon != null) {
                        viewId = R.id.iv_home_user_icon;
                        ShapeableImageView userAvatar = ViewFinder.find(viewId, view);
                        if (userAvatar != null) {
                            viewId = R.id.iv_switch;
                            AppCompatImageView switchIcon = ViewFinder.find(viewId, view);
                            if (switchIcon != null) {
                                viewId = R.id.tv_switch;
                                AppCompatTextView switchText = ViewFinder.find(viewId, view);
                                if (switchText != null) {
                                    // All seven lookups are non-null at this point. The root is
                                    // cast to ConstraintLayout, which throws ClassCastException
                                    // for any other root type.
                                    return new HomeHeaderBinding((ConstraintLayout) view, banner,
                                            circleIndicator, creativeCenterIcon, userAvatar,
                                            switchIcon, switchText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the last id assigned. For example, a missing iv_switch leaves
        // viewId at R.id.iv_switch, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
