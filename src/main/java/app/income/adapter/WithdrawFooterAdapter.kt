/*
 * Shows a single footer row whose text follows state, and setting state rebinds that row.
 */
package app.income.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xmhl.photoart.baibian.R

/** The income list's footer (one item): more to load, the end, or a failed page to load again ([listener]). */
class WithdrawFooterAdapter : RecyclerView.Adapter<WithdrawFooterAdapter.ViewHolder>() {
    var listener: View.OnClickListener? = null

    /** The income's state code (IncomeViewModel.feedFlow). */
    var state: Int = 0
        set(value) {
            field = value
            // Row 0 is the only row, so rebinding it is enough.
            notifyItemChanged(0)
        }

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_footer, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.setText(
            when (state) {
                // Codes 300003 and 300009 show the end; any code not listed, including the initial
                // 0, shows the more text.
                300003, 300009 -> R.string.withdraw_footer_end
                300004, 300005, 300008 -> R.string.withdraw_footer_failed
                else -> R.string.withdraw_footer_more
            }
        )
        // The listener is read at bind time, so a listener set later takes effect only when the
        // row is next bound.
        holder.text.setOnClickListener(listener)
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
