/*
 * Binds a list-screen layout rooted at a ConstraintLayout: an hourglass group and icon, an Epoxy
 * recycler view, a state view, an image view under the toolbar id, a count label, and a nested
 * TaskTipsBinding. bind checks the children by id in order and throws on the first one missing.
 * The task_tips child is not stored as a plain view but handed to TaskTipsBinding.bind, so this
 * binding owns a second binding for that sub-tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.github.nukc.stateview.StateView;
import com.xmhl.photoart.baibian.R;

import util.ViewFinder;
import base.ViewBindingRoot;

public final class MakingListBinding implements ViewBindingRoot {
    /**
     * The root view.
     */
    public final ConstraintLayout root;

    /**
     * The view binded by {@code R.id.group_hourglass}.
     */
    public final Group hourglassGroup;

    /**
     * The view binded by {@code R.id.iv_hourglass}.
     */
    public final ImageView hourglassIcon;

    /**
     * The view binded by {@code R.id.recycler_view}.
     */
    public final EpoxyRecyclerView recyclerView;

    /**
     * The view binded by {@code R.id.state_view}.
     */
    public final StateView stateView;

    /**
     * The view binded by {@code R.id.task_tips}.
     */
    public final TaskTipsBinding taskTips;

    /**
     * The view binded by {@code R.id.toolbar}.
     */
    public final AppCompatImageView toolbar;

    /**
     * The view binded by {@code R.id.tv_making_count}.
     */
    public final TextView makingCountText;

    public MakingListBinding(
            ConstraintLayout root,
            Group hourglassGroup,
            ImageView hourglassIcon,
            EpoxyRecyclerView recyclerView,
            StateView stateView,
            TaskTipsBinding taskTips,
            AppCompatImageView toolbar,
            TextView makingCountText) {
        this.root = root;
        this.hourglassGroup = hourglassGroup;
        this.hourglassIcon = hourglassIcon;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
        this.taskTips = taskTips;
        this.toolbar = toolbar;
        this.makingCountText = makingCountText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Checks run in this order: group_hourglass, iv_hourglass, recycler_view, state_view,
     * task_tips, toolbar, tv_making_count. A layout missing several of these reports only the
     * earliest one in the list.
     */
    public static MakingListBinding bind(View view) {
        int viewId;
        viewId = R.id.group_hourglass;
        Group hourglassGroup = ViewFinder.find(viewId, view);
        if (hourglassGroup != null) {
            viewId = R.id.iv_hourglass;
            ImageView hourglassIcon = ViewFinder.find(viewId, view);
            if (hourglassIcon != null) {
                viewId = R.id.recycler_view;
                EpoxyRecyclerView recyclerView = ViewFinder.find(viewId, view);
                if (recyclerView != null) {
                    viewId = R.id.state_view;
                    StateView stateView = ViewFinder.find(viewId, view);
                    if (stateView != null) {
                        viewId = R.id.task_tips;
                        // Looked up as a plain View because it is not kept directly; only the
                        // binding built from it is stored.
                        View taskTipsView = ViewFinder.find(viewId, view);
                        if (taskTipsView != null) {
                            // This runs before toolbar and tv_making_count are checked, so
                            // anything TaskTipsBinding.bind throws reaches the caller ahead of any
                            // missing-view error for those two ids.
                            TaskTipsBinding taskTips = TaskTipsBinding.bind(taskTipsView);
                            viewId = R.id.toolbar;
                            AppCompatImageView toolbar = ViewFinder.find(viewId, view);
                            if (toolbar != null) {
                                viewId = R.id.tv_making_count;
                                TextView makingCountText = ViewFinder.find(viewId, view);
                                if (makingCountText != null) {
                                    // The nested taskTips binding is passed in as built. The root
                                    // cast requires a ConstraintLayout.
                                    return new MakingListBinding((ConstraintLayout) view,
                                            hourglassGroup, hourglassIcon, recyclerView, stateView,
                                            taskTips, toolbar, makingCountText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the id stored last in viewId, which is the
        // lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
