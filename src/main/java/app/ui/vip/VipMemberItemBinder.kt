/*
 * Binds every membership plan row in `item_member_vip` the same way, whatever its position; only
 * the hot label depends on position and appears on row 0. The price is the trial price, falling
 * back to the discount price, with a ¥ sign shrunk by `RelativeSizeSpan`. The description comes
 * from the `sku_desp` field of the plan's `external` JSON string.
 */
package app.ui.vip

import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.base.BaseItemBinder
import app.member.MemberDetailBean
import app.pay.formatPrice
import com.xmhl.photoart.baibian.R
import app.binding.ItemMemberVipBinding
import org.json.JSONException
import org.json.JSONObject

class VipMemberItemBinder : BaseItemBinder() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val root = inflater.inflate(R.layout.item_member_vip, parent, false)
        return ItemMemberVipBinding.bind(root)
    }

    override fun bindViewHolder(viewHolder: ViewBinding, data: Any, position: Int) {
        val binding = viewHolder as ItemMemberVipBinding
        val item = data as MemberDetailBean

        binding.card.isSelected = item.isSelect
        binding.name.text = item.detail
        binding.hotLabel.isVisible = position == 0

        // For example, a trial price of 6 shows ¥6 even if the discount price is 30.
        val priceInt = item.trialPrice ?: item.discountPrice
        binding.price.text = buildSpannedString {
            inSpans(RelativeSizeSpan(0.42857143f)) { append("¥") }
            inSpans { append(formatPrice(priceInt)) }
        }

        // A null `external` or an absent key gives empty text. A `JSONException` skips the
        // assignment, so the text from the view's previous binding stays.
        try {
            val external = item.external?.let { JSONObject(it) }
            binding.description.text = external?.optString("sku_desp", "") ?: ""
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
