/*
 * Parcelable banner entry holding an image resource id and a description, which may be styled
 * text.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class MemberBannerBean(
    val image: Int,
    val bannerDesc: CharSequence
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(image)
        // TextUtils writes the CharSequence along with its spans, where a plain string write would
        // lose them.
        TextUtils.writeToParcel(bannerDesc, parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberBannerBean> {
        override fun createFromParcel(parcel: Parcel): MemberBannerBean {
            // The reads follow the write order, Int first and then the CharSequence; swapping them
            // would corrupt the bean.
            return MemberBannerBean(
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MemberBannerBean?> {
            return arrayOfNulls(size)
        }
    }
}
