package app.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * User information, with Parcelable support for transfer.
 *
 * @property userId      user identifier
 * @property imageUrl    avatar URL
 * @property name        display name
 * @property vipExpireTime VIP expiration time
 * @property vip         whether the user is VIP
 * @property uuid        unique identifier
 * @property firstVipLevel initial VIP level
 * @property isForeverVip whether VIP is permanent
 */
data class UserBean(
    @SerializedName("userId")
    var userId: String? = null,
    @SerializedName("avatar")
    var imageUrl: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("vipExpireTime")
    var vipExpireTime: String? = null,
    @SerializedName("vip")
    var vip: Boolean = false,
    @SerializedName("id")
    var uuid: String? = null,
    @SerializedName("firstVipLevel")
    var firstVipLevel: Int = 99999,
    @SerializedName("isForeverVip")
    var isForeverVip: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBean> = UserBeanCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the positional reads in UserBeanCreator. Booleans are
     * written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(imageUrl)
        out.writeString(name)
        out.writeString(vipExpireTime)
        out.writeInt(if (vip) 1 else 0)
        out.writeString(uuid)
        // This int is written as is, so its default of 99999 survives a round trip.
        out.writeInt(firstVipLevel)
        out.writeInt(if (isForeverVip) 1 else 0)
    }

    class UserBeanCreator : Parcelable.Creator<UserBean> {
        /**
         * The arguments follow the writeToParcel order, and any nonzero int reads back as true.
         */
        override fun createFromParcel(source: Parcel): UserBean = UserBean(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt() != 0,
            source.readString(),
            source.readInt(),
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<UserBean?> = arrayOfNulls(size)
    }
}
