package n9

import com.google.gson.annotations.SerializedName

/** A diamond pack of the pay server (`/api/v1/sku/coin/list`); price in cents. */
data class DiamondPack(
    @SerializedName("skuId") val skuId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("diamond") val diamond: Long = 0,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("channel") val channel: Int = 0,
)

/** The diamond page: the packs, the chosen one, the user's balance; failed when the packs did not load. */
data class DiamondUiState(
    val packs: List<DiamondPack> = emptyList(),
    val selected: Int = 0,
    val balance: Long = 0,
    val failed: Boolean = false,
)
