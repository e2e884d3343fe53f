/*
 * Describes a purchasable membership plan read from JSON by Gson and passed between Android
 * components as a Parcelable. Parcelling uses a hand-written creator whose read order mirrors
 * writeToParcel field by field.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberDetailBean constructor(
    @SerializedName("name") private val name: String,
    @SerializedName("discountPrice") val discountPrice: Int,
    @SerializedName("price") private val price: Int,
    @SerializedName("vipType") var vipType: Int,
    @SerializedName("detail") val detail: String,
    @SerializedName("days") val days: Int,
    @SerializedName("channel") val channel: Int,
    @SerializedName("trialPrice") val trialPrice: Int?,
    val external: String?,
    var isSelect: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberDetailBean> = MemberDetailCreator()
    }

    class MemberDetailCreator : Parcelable.Creator<MemberDetailBean> {
        override fun createFromParcel(parcel: Parcel): MemberDetailBean {
            // Reads must follow writeToParcel's order exactly; a null name or detail throws
            // IllegalArgumentException. trialPrice reads a flag first and reads its value only
            // when the flag is nonzero.
            return MemberDetailBean(
                name = requireNotNull(parcel.readString()),
                discountPrice = parcel.readInt(),
                price = parcel.readInt(),
                vipType = parcel.readInt(),
                detail = requireNotNull(parcel.readString()),
                days = parcel.readInt(),
                channel = parcel.readInt(),
                trialPrice = if (parcel.readInt() == 0) null else parcel.readInt(),
                external = parcel.readString(),
                isSelect = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MemberDetailBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(discountPrice)
        out.writeInt(price)
        out.writeInt(vipType)
        out.writeString(detail)
        out.writeInt(days)
        out.writeInt(channel)
        // Null is written as a single 0, otherwise 1 followed by the value; for example, 300
        // becomes the ints 1 and 300.
        if (trialPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(trialPrice)
        }
        out.writeString(external)
        // The Boolean is stored as an int, 1 or 0, because it is written here with writeInt.
        out.writeInt(if (isSelect) 1 else 0)
    }
}
