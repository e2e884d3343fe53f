/*
 * Binds a two-step header layout rooted at a LinearLayout: two step containers, a custom
 * horizontal scroll view, and a nested ToolbarBinding built from the toolbar child. bind also
 * requires fl_container, iv_step_1 and iv_step_2 to exist but keeps none of them, so removing any
 * of those from the layout breaks binding while no field changes.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.ai.camera.ui.view.MyHorizontalScrollview;
import com.xmhl.photoart.baibian.R;

import util.ViewFinder;
import base.ViewBindingRoot;

public final class StepBarBinding implements ViewBindingRoot {
    /**
     * The root view.
     */
    public final LinearLayout root;

    /**
     * The view binded by {@code R.id.cl_step_1}.
     */
    public final ConstraintLayout stepOneLayout;

    /**
     * The view binded by {@code R.id.cl_step_2}.
     */
    public final ConstraintLayout stepTwoLayout;

    /**
     * The view binded by {@code R.id.step_scroll_view}.
     */
    public final MyHorizontalScrollview stepScrollView;

    /**
     * The view binded by {@code R.id.toolbar}.
     */
    public final ToolbarBinding toolbar;

    public StepBarBinding(
            LinearLayout root,
            ConstraintLayout stepOneLayout,
            ConstraintLayout stepTwoLayout,
            MyHorizontalScrollview stepScrollView,
            ToolbarBinding toolbar) {
        this.root = root;
        this.stepOneLayout = stepOneLayout;
        this.stepTwoLayout = stepTwoLayout;
        this.stepScrollView = stepScrollView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Checks run in this order: cl_step_1, cl_step_2, fl_container, iv_step_1, iv_step_2,
     * step_scroll_view, toolbar. The first null result ends the chain.
     */
    public static StepBarBinding bind(View view) {
        int viewId;
        viewId = R.id.cl_step_1;
        ConstraintLayout stepOneLayout = ViewFinder.find(viewId, view);
        if (stepOneLayout != null) {
            viewId = R.id.cl_step_2;
            ConstraintLayout stepTwoLayout = ViewFinder.find(viewId, view);
            if (stepTwoLayout != null) {
                // Presence-only checks start here: the views found by this lookup and the next two
                // are dropped when bind returns.
                viewId = R.id.fl_container;
                FrameLayout flContainer = ViewFinder.find(viewId, view);
                if (flContainer != null) {
                    viewId = R.id.iv_step_1;
                    ImageView ivStep1 = ViewFinder.find(viewId, view);
                    if (ivStep1 != null) {
                        viewId = R.id.iv_step_2;
                        ImageView ivStep2 = ViewFinder.find(viewId, view);
                        if (ivStep2 != null) {
                            viewId = R.id.step_scroll_view;
                            MyHorizontalScrollview stepScrollView = ViewFinder.find(viewId, view);
                            if (stepScrollView != null) {
                                viewId = R.id.toolbar;
                                // Fetched as a plain View and passed to ToolbarBinding.bind; the
                                // resulting binding is stored, not the raw view.
                                View toolbarView = ViewFinder.find(viewId, view);
                                if (toolbarView != null) {
                                    ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                    // The root cast requires a LinearLayout. The nested toolbar
                                    // binding becomes the toolbar field.
                                    return new StepBarBinding((LinearLayout) view, stepOneLayout,
                                            stepTwoLayout, stepScrollView, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The reported id is whichever lookup last set viewId; for example, a missing iv_step_2 is
        // reported by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
