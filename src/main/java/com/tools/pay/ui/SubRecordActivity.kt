/*
 * Lists the user's subscription records from the pay server, one inflated row per record with its
 * title, pay time, order id and refund state. Every resume and every emission on refunded fetch
 * the records again through loadRecords and rebuild the rows through show. A null result shows an
 * empty list.
 */
package com.tools.pay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.common.AppContextHolder
import com.dravitro.common.widget.HeadBar
import com.tools.pay.ProductListCallback
import com.tools.pay.SubscribeApi
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import login.ActivityCloseListener
import model.ProductSummary
import okhttp3.Request
import subscription.RefundClickListener

/**
 * The pay module's subscription records (the records tab's refund dialog opens it): one row a
 * record, whose refund (refundStatus 3) asks first (RefundClickListener). Read again on each resume
 * and after a refund.
 */
class SubRecordActivity : BaseActivity() {
    companion object {
        /** The refund states 0 to 3, as the records tab names them. */
        private val STATUS_TEXTS = intArrayOf(R.string.refund_status_loading, R.string.refund_status_success,
            R.string.refund_status_fail, R.string.refund_status_enable)

        /** A refund was asked (RefundCoroutine): the shown page reads the records again. */
        val refunded = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sdk_activity_sub_record)
        findViewById<HeadBar>(R.id.title_bar).apply {
            binding.tvTitle.setText(R.string.pay_sdk_sub_records)
            listener = ActivityCloseListener(this@SubRecordActivity, 1)
        }
        // Collected until the activity's lifecycle scope ends, so each refund asked while this
        // page exists reloads and rebuilds the rows.
        lifecycleScope.launch { refunded.collect { show(loadRecords().orEmpty()) } }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so the records are fetched
        // when the page opens and again on each return to it.
        lifecycleScope.launch { show(loadRecords().orEmpty()) }
    }

    private suspend fun loadRecords() = suspendCancellableCoroutine<List<ProductSummary>?> {
        val request = Request.Builder().url(SubscribeApi.getBaseUrl() + "/api/v1/user/subscribe/records").get().build()
        SubscribeApi.getHttpClient().newCall(request).enqueue(ProductListCallback(it))
    }

    private fun show(records: List<ProductSummary>) {
        val list = findViewById<LinearLayout>(R.id.record_list)
        // The old rows are cleared first, so a reload replaces the list instead of adding to it.
        list.removeAllViews()
        for (record in records) {
            val row = LayoutInflater.from(this).inflate(R.layout.pay_sdk_item_sub_record, list, false)
            row.findViewById<TextView>(R.id.tv_title).text = record.title
            row.findViewById<TextView>(R.id.tv_content).text =
                AppContextHolder.formatUtcDate(record.payTime, "yyyy-MM-dd HH:mm:ss") + "  " + record.payOrderId
            row.findViewById<TextView>(R.id.tv_refund).apply {
                // refundStatus indexes STATUS_TEXTS from 0 to 3; any other value gives an empty
                // label, for example 4, where getOrNull returns null.
                text = STATUS_TEXTS.getOrNull(record.refundStatus)?.let { getString(it) }.orEmpty()
                // Only status 3 enables the button, so the RefundClickListener set below reacts on
                // those rows alone.
                isEnabled = record.refundStatus == 3
                setOnClickListener(RefundClickListener(this@SubRecordActivity, record))
            }
            list.addView(row)
        }
    }
}
