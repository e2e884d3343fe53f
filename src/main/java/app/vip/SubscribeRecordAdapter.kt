/*
 * Shows SubscribeRecord entries as rows of formatted fields plus a refund status text. Rows come
 * from mDataList, which callers fill and then notify the adapter about. Each bind attaches a
 * ThrottledClickListener to the refund text, and that listener forwards clicks to onItemClick.
 */
package app.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOpenRecordBinding
import app.member.SubscribeRecord
import app.res.ToastUtils
import app.common.AppContextHolder
import com.xmhl.photoart.baibian.R

class SubscribeRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter does not observe this list, so any change needs a matching notify call.
     */
    val mDataList = ArrayList<SubscribeRecord>()
    /**
     * While this is null, accepted refund clicks do nothing.
     */
    var onItemClick: ((SubscribeRecord) -> Unit)? = null
    /**
     * 获取数据的总数
     */
    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * 绑定数据到 ViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates RecordViewHolder.
        val viewHolder = holder as RecordViewHolder
        val item = mDataList[position]

        // 绑定数据到 UI
        with(viewHolder.mBinding) {

            titleText.text = item.title
            startTimeItem.setContent(
                AppContextHolder.formatUtcDate(
                    item.vipStartTime,
                    "yyyy-MM-dd HH:mm:ss"
                )
            )
            // The end time is formatted even when it is not positive, but the check below then
            // hides its row, so a vipEndTime of 0 shows nothing.
            containerEndTime.setContent(
                AppContextHolder.formatUtcDate(
                    item.vipEndTime,
                    "yyyy-MM-dd HH:mm:ss"
                )
            )
            if (item.vipEndTime > 0) {
                containerEndTime.visibility = View.VISIBLE
            } else {
                containerEndTime.visibility = View.GONE
            }
            titleItem.setContent(item.title)
            // Channel codes 0 to 4 each map to a string resource; any other code shows an empty
            // string.
            channelItem.setContent(
                when (item.payChannel) {
                    0 -> ToastUtils.getString(R.string.pay_channel_wechat)
                    1 -> ToastUtils.getString(R.string.pay_channel_alipay)
                    2 -> ToastUtils.getString(R.string.pay_channel_google)
                    3 -> ToastUtils.getString(R.string.pay_channel_apple)
                    4 -> ToastUtils.getString(R.string.pay_channel_byte_dance)
                    else -> ""
                }
            )
            payTimeItem.setContent(
                AppContextHolder.formatUtcDate(
                    item.payTime,
                    "yyyy-MM-dd HH:mm:ss"
                )
            )
            orderIdItem.setContent(item.payOrderId)

            // 显示退款状态
            refundStatusText.text = when (item.refundStatus) {
                0 -> ToastUtils.getString(R.string.refund_status_loading)
                1 -> ToastUtils.getString(R.string.refund_status_success)
                2 -> ToastUtils.getString(R.string.refund_status_fail)
                3 -> ToastUtils.getString(R.string.refund_status_enable)
                else -> ""
            }
            // 根据退款状态设置按钮可用性
            refundStatusText.isEnabled = item.refundStatus == 3

            // The listener is rebuilt on every bind because a recycled holder must report the
            // record it currently shows.
            refundStatusText.setOnClickListener(ThrottledClickListener(refundStatusText, this@SubscribeRecordAdapter, item))
        }
    }

    /**
     * 创建并返回 ViewHolder 实例，绑定 ItemOpenRecordBinding
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_open_record, parent, false)
        val binding = ItemOpenRecordBinding.bind(view)
        return RecordViewHolder(binding)
    }

    /**
     * ViewHolder 类，用于绑定 ItemOpenRecordBinding 布局
     * @param mBinding 使用 ItemOpenRecordBinding 布局文件
     */
    class RecordViewHolder(val mBinding: ItemOpenRecordBinding) :
        RecyclerView.ViewHolder(mBinding.root)
}
