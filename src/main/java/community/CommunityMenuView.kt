/*
 * Inflates a menu layout into a FrameLayout whose edit, delete and report entries each pass clicks
 * through a debouncing listener to the matching nullable callback property. After setShowReport
 * runs, only the report entry or only the edit-and-delete group is visible.
 */
package community

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import app.common.AppContextHolder
import com.xmhl.photoart.baibian.R

class CommunityMenuView(context: FragmentActivity) : FrameLayout(context) {
    private lateinit var llEditAndDelete: LinearLayoutCompat
    private lateinit var tvReport: AppCompatTextView
    /**
     * The callbacks stay null until the host assigns them, and the listeners call them with ?. so
     * a click on an unset entry does nothing.
     */
    var onEditClick: (() -> Unit)? = null
    var onDeleteClick: (() -> Unit)? = null
    var onReportClick: (() -> Unit)? = null

    init {
        val mView = inflate(context, R.layout.layout_community_menu, this)
        llEditAndDelete = mView.findViewById<LinearLayoutCompat>(R.id.ll_edit_and_delete)
        tvReport = mView.findViewById<AppCompatTextView>(R.id.tv_report)
        val tvEdit = mView.findViewById<View>(R.id.tv_edit)
        tvEdit.setOnClickListener(EditClickListener(tvEdit,this))
        val tvDelete = mView.findViewById<View>(R.id.tv_delete)
        tvDelete.setOnClickListener(DeleteClickListener(tvDelete,this))
        // This is the same view as tvReport, looked up again only to attach its listener.
        val mTvReport = mView.findViewById<View>(R.id.tv_report)
        mTvReport.setOnClickListener(ReportClickListener(mTvReport,this))

    }

    /**
     * True shows the report entry and hides the edit-and-delete group; false does the reverse.
     */
    fun setShowReport(showReport: Boolean) {
        AppContextHolder.setVisibleOrGone(llEditAndDelete, !showReport)
        AppContextHolder.setVisibleOrGone(tvReport, showReport)
    }
}
