/*
 * Applies each emitted MakeResultUiState to the result screen, and in debug builds logs it as JSON
 * first. The first matching branch wins. Loading shows a dialog and success dismisses it. Specific
 * state codes fill the header and list, show an error toast, start a count-down, or show the
 * capped list with the make-again entry. Any other state dismisses the dialog.
 */
package app.makeresult

import app.di.CacheHolder
import app.di.ImageOptions
import app.home.PageStates
import androidx.lifecycle.lifecycleScope
import app.common.hide
import app.common.show
import app.dialog.LoadingDialog
import app.json.JsonUtils
import app.log.Logger
import app.image.ImageLoader
import app.utils.DebugFlags
import app.utils.str
import app.utils.toastStr
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UiStateUpdateLambda(private val activity: MakeResultActivity) :
    suspend (MakeResultUiState) -> Unit {
    override suspend fun invoke(uiState: MakeResultUiState) {
        val tag = activity.tag
        if (DebugFlags.isDebug()) {
            val message = "updateUiState: ${JsonUtils.toJson(uiState)}"
            // A fixed tag is used when the activity's tag is null.
            Logger.instance.log("[${tag ?: "REFACE_TAG"}] $message")
        }
        val taskState = uiState.state
        when {
            // The PageStates checks come first, so a code they match never reaches the numeric
            // branches below.
            PageStates.isLoading(taskState) -> {
                // One dialog is created lazily and reused, and each show uses the current time as
                // its fragment tag.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = LoadingDialog.HeadDialogFactory.newInstance(null)
                }
                activity.loadingDialog!!.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            }
            PageStates.isSuccess(taskState) -> {
                activity.loadingDialog?.dismissAllowingStateLoss()
            }
            // Show all results and the default count-down tip
            uiState.state == 1000002 -> {
                activity.loadingDialog?.dismissAllowingStateLoss()
                activity.mBinding.tvName.text = uiState.name
                CacheHolder.cacheManager.load(activity.mBinding.ivIcon, uiState.coverUrl, ImageOptions.DEFAULT)
                activity.imageAdapter.items = uiState.list
                // getItemCount still limits the list to four rows even though the full list is
                // assigned here.
                activity.imageAdapter.notifyDataSetChanged()
                activity.mBinding.clRalriDex.hide()
                activity.mBinding.tvCountDown.show()
                activity.mBinding.tvCountDown.text = R.string.make_result_count_down_tip_default.str()
            }
            uiState.state == 1000005 -> {
                R.string.make_task_query_result_error.toastStr()
            }
            // Count down the remaining time once per second
            uiState.state == 1000004 -> {
                // Each such state launches a count-down in lifecycleScope. A leftTime of 3 shows
                // 3, 2 and 1, then the default tip at 0, one second apart.
                val leftTime = uiState.leftTime
                val tipTxt = R.string.make_result_count_down_tip_start.str()
                val scope = activity.lifecycleScope
                flow<Long>(CountdownLambda(leftTime, 1000L))
                    .onEach(CountdownTickLambda(activity, tipTxt))
                    .flowOn(Dispatchers.Main)
                    .launchIn(scope)
            }
            // Show at most four results and the make-again entry
            uiState.state == 1000003 -> {
                activity.loadingDialog?.dismissAllowingStateLoss()
                activity.mBinding.tvName.text = uiState.name
                CacheHolder.cacheManager.load(activity.mBinding.ivIcon, uiState.coverUrl, ImageOptions.DEFAULT)
                // With six results, subList(0, 4) keeps the first four as a view over
                // uiState.list.
                if (uiState.list.size > 4) {
                    activity.imageAdapter.items = uiState.list.subList(0, 4)
                    activity.imageAdapter.notifyDataSetChanged()
                } else {
                    activity.imageAdapter.items = uiState.list
                    activity.imageAdapter.notifyDataSetChanged()
                }
                activity.mBinding.clRalriDex.show()
                activity.mBinding.tvCountDown.hide()
            }
            else -> {
                activity.loadingDialog?.dismissAllowingStateLoss()
            }
        }
    }
}
