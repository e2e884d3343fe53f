/*
 * Parcelable holding a function name and its background and text colour ints, written and read in
 * that same order.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable

data class ReportFuncBean(
    val funcName: String,
    val funcBgColor: Int,
    val funcTextColor: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(funcName)
        parcel.writeInt(funcBgColor)
        parcel.writeInt(funcTextColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportFuncBean> {
        override fun createFromParcel(parcel: Parcel): ReportFuncBean {
            return ReportFuncBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ReportFuncBean?> {
            return arrayOfNulls(size)
        }
    }
}
