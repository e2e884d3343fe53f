/*
 * Binds an upload-result screen rooted at a FrameLayout. A model container, four linear sections,
 * failure and success recycler views and four text views become final fields. bind walks eighteen
 * ids in a fixed order and throws on the first one missing. Seven of them, the tv_ex and
 * tv_ex_error labels, are required but never stored, so the layout must keep them for binding to
 * succeed. getRoot is the only method that reads a field; callers use the public fields directly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xmhl.photoart.baibian.R;

import util.ViewFinder;
import base.ViewBindingRoot;

/**
 * The fields are public and final, so a binding's set of views is fixed at construction and cannot
 * be swapped later.
 */
public final class UploadResultBinding implements ViewBindingRoot {
    /**
     * The root view.
     */
    public final FrameLayout root;

    /**
     * The view binded by {@code R.id.fl_make_digital_model}.
     */
    public final FrameLayout makeDigitalModelLayout;

    /**
     * The view binded by {@code R.id.ll_need_upload_top}.
     */
    public final LinearLayout needUploadTopLayout;

    /**
     * The view binded by {@code R.id.ll_pic_fail}.
     */
    public final LinearLayout picFailLayout;

    /**
     * The view binded by {@code R.id.ll_upload_success_bottom}.
     */
    public final LinearLayout uploadSuccessBottomLayout;

    /**
     * The view binded by {@code R.id.ll_upload_success_top}.
     */
    public final LinearLayout uploadSuccessTopLayout;

    /**
     * The view binded by {@code R.id.rv_detect_fail}.
     */
    public final RecyclerView detectFailRecyclerView;

    /**
     * The view binded by {@code R.id.rv_detect_success}.
     */
    public final RecyclerView detectSuccessRecyclerView;

    /**
     * The view binded by {@code R.id.tv_meet_standard}.
     */
    public final TextView meetStandardText;

    /**
     * The view binded by {@code R.id.tv_need_upload}.
     */
    public final TextView needUploadText;

    /**
     * The view binded by {@code R.id.tv_supplement_upload_pic}.
     */
    public final TextView supplementUploadText;

    /**
     * The view binded by {@code R.id.tv_supplement_upload_pic_2}.
     */
    public final TextView supplementUploadText2;

    /**
     * Takes the root and eleven children in the same order bind finds them; the skipped tv_ex and
     * tv_ex_error labels have no parameter.
     */
    public UploadResultBinding(
            FrameLayout root,
            FrameLayout makeDigitalModelLayout,
            LinearLayout needUploadTopLayout,
            LinearLayout picFailLayout,
            LinearLayout uploadSuccessBottomLayout,
            LinearLayout uploadSuccessTopLayout,
            RecyclerView detectFailRecyclerView,
            RecyclerView detectSuccessRecyclerView,
            TextView meetStandardText,
            TextView needUploadText,
            TextView supplementUploadText,
            TextView supplementUploadText2) {
        // The assignments copy references only and check none of them, so each field is null or
        // not exactly as the caller passed it.
        this.root = root;
        this.makeDigitalModelLayout = makeDigitalModelLayout;
        this.needUploadTopLayout = needUploadTopLayout;
        this.picFailLayout = picFailLayout;
        this.uploadSuccessBottomLayout = uploadSuccessBottomLayout;
        this.uploadSuccessTopLayout = uploadSuccessTopLayout;
        this.detectFailRecyclerView = detectFailRecyclerView;
        this.detectSuccessRecyclerView = detectSuccessRecyclerView;
        this.meetStandardText = meetStandardText;
        this.needUploadText = needUploadText;
        this.supplementUploadText = supplementUploadText;
        this.supplementUploadText2 = supplementUploadText2;
    }

    /**
     * getRoot returns the same FrameLayout passed as root, typed as View to fit the
     * ViewBindingRoot contract.
     */
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Runs eighteen lookups, each nested inside the previous one's null check, so a binding
     * returned from here has every field non-null. A missing view found late in the list is
     * reported only after all earlier lookups have run.
     */
    public static UploadResultBinding bind(View view) {
        // Shared by all eighteen lookups and assigned before each call, so it always equals the id
        // whose result is being tested.
        int viewId;
        // The layout containers come first: the model container and then the four linear sections,
        // in the order they are passed to the constructor.
        viewId = R.id.fl_make_digital_model;
        FrameLayout makeDigitalModelLayout = ViewFinder.find(viewId, view);
        if (makeDigitalModelLayout != null) {
            viewId = R.id.ll_need_upload_top;
            LinearLayout needUploadTopLayout = ViewFinder.find(viewId, view);
            if (needUploadTopLayout != null) {
                viewId = R.id.ll_pic_fail;
                LinearLayout picFailLayout = ViewFinder.find(viewId, view);
                if (picFailLayout != null) {
                    viewId = R.id.ll_upload_success_bottom;
                    LinearLayout uploadSuccessBottomLayout = ViewFinder.find(viewId, view);
                    if (uploadSuccessBottomLayout != null) {
                        viewId = R.id.ll_upload_success_top;
                        LinearLayout uploadSuccessTopLayout = ViewFinder.find(viewId, view);
                        if (uploadSuccessTopLayout != null) {
                            // The failure list is checked before the success list; both recycler
                            // views are stored.
                            viewId = R.id.rv_detect_fail;
                            RecyclerView detectFailRecyclerView = ViewFinder.find(viewId, view);
                            if (detectFailRecyclerView != null) {
                                viewId = R.id.rv_detect_success;
                                RecyclerView detectSuccessRecyclerView = ViewFinder.find(viewId, view);
                                if (detectSuccessRecyclerView != null) {
                                    // Seven presence checks begin here: tv_ex_1 to tv_ex_3 and
                                    // tv_ex_error_1 to tv_ex_error_4 must all exist, but none is
                                    // stored. A layout lacking any of them cannot be bound, even
                                    // though the binding never touches them.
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
                                                                // Back to stored views: the four text views from
                                                                // here on become the last four fields.
                                                                viewId = R.id.tv_meet_standard;
                                                                TextView meetStandardText = ViewFinder.find(viewId, view);
                                                                if (meetStandardText != null) {
                                                                    viewId = R.id.tv_need_upload;
                                                                    TextView needUploadText = ViewFinder.find(viewId, view);
                                                                    if (needUploadText != null) {
                                                                        viewId = R.id.tv_supplement_upload_pic;
                                                                        TextView supplementUploadText = ViewFinder.find(viewId, view);
                                                                        if (supplementUploadText != null) {
                                                                            // This is the last lookup. The _2 variant is a
                                                                            // separate id and must be present alongside
                                                                            // tv_supplement_upload_pic.
                                                                            viewId = R.id.tv_supplement_upload_pic_2;
                                                                            TextView supplementUploadText2 = ViewFinder.find(viewId, view);
                                                                            if (supplementUploadText2 != null) {
                                                                                // Every lookup succeeded. The root cast requires a
                                                                                // FrameLayout and throws ClassCastException for any
                                                                                // other root.
                                                                                return new UploadResultBinding((FrameLayout) view,
                                                                                        makeDigitalModelLayout, needUploadTopLayout, picFailLayout,
                                                                                        uploadSuccessBottomLayout, uploadSuccessTopLayout,
                                                                                        detectFailRecyclerView, detectSuccessRecyclerView,
                                                                                        meetStandardText, needUploadText, supplementUploadText,
                                                                                        supplementUploadText2);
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
                }
            }
        }
        // For example, if tv_ex_error_3 is missing, the twelve earlier lookups succeed, viewId
        // stays at R.id.tv_ex_error_3, and the message names that resource even though no field
        // refers to it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
