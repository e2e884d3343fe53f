/*
 * Binds a membership plan into the `item_member_vip` layout and treats the first row as the
 * featured one. Row 0 shows the hot label, a per-day price, and the full price as its description.
 * Other rows show the full price and take their description from the `sku_desp` field of the
 * plan's `external` JSON. A trial price, when present, replaces the discount price everywhere.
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

class VipMemberFirstItemBinder : BaseItemBinder() {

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

        // Example for row 0: with no trial price, a discount price of 90 and 30 days, the per-day
        // price is 3, shown as ¥3/天 with a ¥90 description.
        if (position == 0) {

            // 单价
            val price = (item.trialPrice ?: item.discountPrice) / item.days
            binding.price.text = buildSpannedString {
                inSpans(RelativeSizeSpan(0.42857143f)) { append("¥") }
                // A per-day value of 1 or less is shown as a fixed "0.01".
                if (price > 1) append(formatPrice(price)) else append("0.01")
                inSpans(RelativeSizeSpan(0.42857143f)) { append("/天") }
            }
            val originalPrice = item.trialPrice ?: item.discountPrice
            binding.description.text = buildSpannedString {
                append("¥")
                append(formatPrice(originalPrice))
            }
        } else {

            val priceInt = item.trialPrice ?: item.discountPrice
            binding.price.text = buildSpannedString {
                inSpans(RelativeSizeSpan(0.42857143f)) { append("¥") }
                // `inSpans` with no spans appends the text unstyled, at full size.
                inSpans { append(formatPrice(priceInt)) }
            }

            // Missing `external` or a missing key gives an empty description. Malformed JSON
            // leaves the description as it was from the previous binding of this recycled view.
            try {
                val external = item.external?.let { JSONObject(it) }
                binding.description.text = external?.optString("sku_desp", "") ?: ""
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
