/*
 * Applies a RecordsResult to the wallet screen. It builds a summary line with the invite count and
 * a bolded cash total, then hands the records to the adapter. It also ends the refresh layout's
 * refresh or load-more state according to the result code. Codes not listed leave the adapter and
 * the layout untouched.
 */
package wallet

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity
import com.xmhl.photoart.baibian.R
import utils.ToastUtils

class InviteRecordsLoader(private val records: RecordsResult, private val activity: WelfareWalletActivity) {
    fun load() {
        // 状态处理
        with(activity) {
            binding.tvInviteSummary.text = SpannedString(SpannableStringBuilder().apply {
                append(getString(R.string.invite_person_numbers, records.count))
                val span1 = StyleSpan(Typeface.BOLD)
                // The bold span starts where the count text ends, so only the cash part is bold.
                val startIndex = length
                append(
                    getString(
                        R.string.cash_count,
                        ToastUtils.formatAmount(records.amount)
                    )
                )
                // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start would also be bold,
                // but text appended after it would not.
                setSpan(span1, startIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })
            when (records.code) {
                300007 -> {
                    recordsAdapter.value.updateRecords(records.records)
                    // finishLoadMore(true) reports the load-more as successful, while 300008 below
                    // passes false to report it as failed.
                    binding.refreshLayout.finishLoadMore(true)
                }

                300008 -> {
                    recordsAdapter.value.updateRecords(records.records)
                    binding.refreshLayout.finishLoadMore(false)
                }

                300009 -> {
                    recordsAdapter.value.updateRecords(records.records)
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }

                300002 -> { // 刷新：直接使用并刷新页面
                    recordsAdapter.value.updateRecords(records.records)
                    val limit = 20
                    // A refresh returning fewer than 20 records, such as 12, is treated as the
                    // last page and disables further load-more, while exactly 20 keeps it enabled.
                    if (records.records.size < limit) {
                        binding.refreshLayout.finishRefreshWithNoMoreData()
                    } else {
                        binding.refreshLayout.finishRefresh()
                    }
                }

            }
        }
    }
}
