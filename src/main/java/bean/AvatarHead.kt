package bean

import android.os.Parcel
import android.os.Parcelable

/** One head (portrait) of a training result; [type] is "USER_DEFAULT" for the user's default head. */
data class AvatarHead(
    val id: String? = null,
    val url: String? = null,
    val type: String? = null,
) : Parcelable {
    /** The same fields under the names the head select reads. */
    val headPortraitId: String? get() = id
    val state: String? get() = type
    val headType: String? get() = type

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
        out.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvatarHead> {
            override fun createFromParcel(p: Parcel) = AvatarHead(p.readString(), p.readString(), p.readString())

            override fun newArray(size: Int) = arrayOfNulls<AvatarHead>(size)
        }
    }
}
