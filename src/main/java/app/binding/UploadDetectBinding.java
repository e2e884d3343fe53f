/*
 * Binds an upload screen rooted at a NestedScrollView but keeps only two children: a recycler view
 * and an upload text view. bind nevertheless demands fifteen ids. The other thirteen (two
 * backgrounds, two spaces, and nine example and error labels) must exist or binding fails, yet
 * their views are discarded, so a layout change that drops any of them breaks bind even though no
 * field refers to it.
 */
package app.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.xmhl.photoart.baibian.R;

import util.ViewFinder;
import base.ViewBindingRoot;

public final class UploadDetectBinding implements ViewBindingRoot {
    /**
     * The root view.
     */
    public final NestedScrollView root;

    /**
     * The view binded by {@code R.id.rv_detect_default}.
     */
    public final RecyclerView detectRecyclerView;

    /**
     * The view binded by {@code R.id.tv_upload_pic}.
     */
    public final TextView uploadText;

    /**
     * Only the root and the two kept children are taken, and nothing here checks them for null.
     */
    public UploadDetectBinding(
            NestedScrollView root,
            RecyclerView detectRecyclerView,
            TextView uploadText) {
        this.root = root;
        this.detectRecyclerView = detectRecyclerView;
        this.uploadText = uploadText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static UploadDetectBinding bind(View view) {
        // Each lookup overwrites viewId first, so after any failed check it points at the view
        // that was missing.
        int viewId;
        // bg_1 and bg_2 are fetched as plain Views; only their presence matters to the outcome.
        viewId = R.id.bg_1;
        View bg1 = ViewFinder.find(viewId, view);
        if (bg1 != null) {
            viewId = R.id.bg_2;
            View bg2 = ViewFinder.find(viewId, view);
            if (bg2 != null) {
                viewId = R.id.rv_detect_default;
                RecyclerView detectRecyclerView = ViewFinder.find(viewId, view);
                if (detectRecyclerView != null) {
                    viewId = R.id.space_1;
                    Space space1 = ViewFinder.find(viewId, view);
                    if (space1 != null) {
                        // The id checked here is space_3, although the local is named space2, so a
                        // missing space_3 is what the message reports.
                        viewId = R.id.space_3;
                        Space space2 = ViewFinder.find(viewId, view);
                        if (space2 != null) {
                            // From here through tv_pic_ex_error, nine text views are required and
                            // then dropped. They are checked in the order written, so the earliest
                            // missing one is reported.
                            viewId = R.id.tv_ex_1;
                            TextView ex1 = ViewFinder.find(viewId, view);
                            if (ex1 != null) {
                                viewId = R.id.tv_ex_2;
                                TextView ex2 = ViewFinder.find(viewId, view);
                                if (ex2 != null) {
                                    viewId = R.id.tv_ex_3;
                                    TextView ex3 = ViewFinder.find(viewId, view);
                                    if (ex3 != null) {
                                        viewId = R.id.tv_ex_error_1;
                                        TextView exError1 = ViewFinder.find(viewId, view);
                                        if (exError1 != null) {
                                            viewId = R.id.tv_ex_error_2;
                                            TextView exError2 = ViewFinder.find(viewId, view);
                                            if (exError2 != null) {
                                                viewId = R.id.tv_ex_error_3;
                                                TextView exError3 = ViewFinder.find(viewId, view);
                                                if (exError3 != null) {
                                                    viewId = R.id.tv_ex_error_4;
                                                    TextView exError4 = ViewFinder.find(viewId, view);
                                                    if (exError4 != null) {
                                                        viewId = R.id.tv_pic_ex;
                                                        TextView picEx = ViewFinder.find(viewId, view);
                                                        if (picEx != null) {
                                                            viewId = R.id.tv_pic_ex_error;
                                                            TextView picExError = ViewFinder.find(viewId, view);
                                                            if (picExError != null) {
                                                                // This is the last lookup; uploadText is the second
                                                                // of the two children the binding keeps.
                                                                viewId = R.id.tv_upload_pic;
                                                                TextView uploadText = ViewFinder.find(viewId, view);
                                                                if (uploadText != null) {
                                                                    // The cast needs a NestedScrollView root; otherwise
                                                                    // it throws ClassCastException even though all
                                                                    // fifteen lookups succeeded.
                                                                    return new UploadDetectBinding((NestedScrollView) view,
                                                                            detectRecyclerView, uploadText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with tv_ex_2 absent, viewId stays at R.id.tv_ex_2, and its resource name
        // ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
