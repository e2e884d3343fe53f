/*
 * Wraps an inflated list-item layout in a holder of seven typed child views plus its
 * LinearLayoutCompat root. bind resolves each child by id in a fixed order, stops at the first one
 * that is missing and throws, so a binding it returns never holds a null field. The constructor
 * does no checks, so code that builds a binding directly must supply non-null views itself. All
 * fields are final and set exactly once.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.valnonix.ai.widget.radiusview.RadiusLinearLayout;
import com.valnonix.ai.widget.radiusview.RadiusTextView;
import com.google.android.material.imageview.ShapeableImageView;
import com.xmhl.photoart.baibian.R;

import util.ViewFinder;
import base.ViewBindingRoot;

/**
 * Implementing ViewBindingRoot lets code that knows only that interface reach the root view
 * through getRoot.
 */
public final class DiamondItemBinding implements ViewBindingRoot {
    /**
     * The root view.
     */
    public final LinearLayoutCompat root;

    /**
     * The view binded by {@code R.id.iv_icon}.
     */
    public final ShapeableImageView icon;

    /**
     * The view binded by {@code R.id.ll_diamond}.
     */
    public final RadiusLinearLayout diamondLayout;

    /**
     * The view binded by {@code R.id.tv_author}.
     */
    public final AppCompatTextView authorText;

    /**
     * The view binded by {@code R.id.tv_diamond_number}.
     */
    public final AppCompatTextView diamondNumberText;

    /**
     * The view binded by {@code R.id.tv_name}.
     */
    public final AppCompatTextView nameText;

    /**
     * The view binded by {@code R.id.tv_unlock}.
     */
    public final RadiusTextView unlockText;

    /**
     * The view binded by {@code R.id.tv_use_num}.
     */
    public final RadiusTextView useNumText;

    public DiamondItemBinding(
            LinearLayoutCompat root,
            ShapeableImageView icon,
            RadiusLinearLayout diamondLayout,
            AppCompatTextView authorText,
            AppCompatTextView diamondNumberText,
            AppCompatTextView nameText,
            RadiusTextView unlockText,
            RadiusTextView useNumText) {
        this.root = root;
        this.icon = icon;
        this.diamondLayout = diamondLayout;
        this.authorText = authorText;
        this.diamondNumberText = diamondNumberText;
        this.nameText = nameText;
        this.unlockText = unlockText;
        this.useNumText = useNumText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Lookups run in this order: iv_icon, ll_diamond, tv_author, tv_diamond_number, tv_name,
     * tv_unlock, tv_use_num. Each branch proceeds only when the previous view was found, so only
     * the earliest missing view is reported, even if several are absent.
     */
    public static DiamondItemBinding bind(View view) {
        // This is updated before every lookup, so after control falls out of the nested checks it
        // still names the lookup that returned null.
        int viewId;
        viewId = R.id.iv_icon;
        ShapeableImageView icon = ViewFinder.find(viewId, view);
        if (icon != null) {
            viewId = R.id.ll_diamond;
            RadiusLinearLayout diamondLayout = ViewFinder.find(viewId, view);
            if (diamondLayout != null) {
                viewId = R.id.tv_author;
                AppCompatTextView authorText = ViewFinder.find(viewId, view);
                if (authorText != null) {
                    viewId = R.id.tv_diamond_number;
                    AppCompatTextView diamondNumberText = ViewFinder.find(viewId, view);
                    if (diamondNumberText != null) {
                        viewId = R.id.tv_name;
                        AppCompatTextView nameText = ViewFinder.find(viewId, view);
                        if (nameText != null) {
                            viewId = R.id.tv_unlock;
                            RadiusTextView unlockText = ViewFinder.find(viewId, view);
                            if (unlockText != null) {
                                viewId = R.id.tv_use_num;
                                RadiusTextView useNumText = ViewFinder.find(viewId, view);
                                if (useNumText != null) {
                                    // The root must be a LinearLayoutCompat; any other view type
                                    // makes this cast throw ClassCastException after all seven
                                    // children were found.
                                    return new DiamondItemBinding((LinearLayoutCompat) view, icon,
                                            diamondLayout, authorText, diamondNumberText, nameText,
                                            unlockText, useNumText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a null lookup. getResourceName turns the numeric id into its
        // "package:type/entry" name for the message, so a missing tv_unlock is reported by that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
