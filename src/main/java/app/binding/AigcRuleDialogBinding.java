/*
 * Binds an inflated dialog layout to typed fields. The static bind method looks up three text
 * views under the given root, and only when all three exist does it wrap them, together with the
 * root cast to LinearLayout, in an immutable holder. getRoot hands the root back through
 * ViewBindingRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xmhl.photoart.baibian.R;

import util.ViewFinder;
import base.ViewBindingRoot;

public final class AigcRuleDialogBinding implements ViewBindingRoot {
    /**
     * The root view.
     */
    public final LinearLayout root;

    /**
     * The view binded by {@code R.id.tv_aigc_rule}.
     */
    public final TextView aigcRuleText;

    /**
     * The view binded by {@code R.id.tv_cancel}.
     */
    public final TextView cancelText;

    /**
     * The view binded by {@code R.id.tv_confirm}.
     */
    public final TextView confirmText;

    public AigcRuleDialogBinding(
            LinearLayout root,
            TextView aigcRuleText,
            TextView cancelText,
            TextView confirmText) {
        this.root = root;
        this.aigcRuleText = aigcRuleText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static AigcRuleDialogBinding bind(View view) {
        // viewId always holds the id of the lookup just tried, so a failed lookup leaves it naming
        // the missing view. For example, if tv_aigc_rule is present and tv_cancel is absent, the
        // message ends with the resource name of tv_cancel.
        int viewId;
        viewId = R.id.tv_aigc_rule;
        TextView aigcRuleText = ViewFinder.find(viewId, view);
        if (aigcRuleText != null) {
            viewId = R.id.tv_cancel;
            TextView cancelText = ViewFinder.find(viewId, view);
            if (cancelText != null) {
                viewId = R.id.tv_confirm;
                TextView confirmText = ViewFinder.find(viewId, view);
                if (confirmText != null) {
                    // The cast throws ClassCastException if the root passed in is not a
                    // LinearLayout, even when all three children were found.
                    return new AigcRuleDialogBinding((LinearLayout) view, aigcRuleText, cancelText,
                            confirmText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
