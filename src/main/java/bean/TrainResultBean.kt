package bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One avatar training of the user ("param:train_result"), as the server sends it: its task id,
 * status [code] (200000 running, 200002 done), [type] ("USER_DEFAULT" once it holds the user's
 * default head), progress figures while it runs, and the heads it produced.
 */
data class TrainResultBean(
    val trainTaskId: String? = null,
    val code: Long? = null,
    val type: String? = null,
    val duration: Long? = null,
    val progress: Long? = null,
    val rank: Long? = null,
    val heads: List<AvatarHead>? = null,
    val createTime: Long? = null,
) : Parcelable {
    /** [heads], as the head select names them. */
    val headList: List<AvatarHead>? get() = heads

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(trainTaskId)
        out.writeValue(code)
        out.writeString(type)
        out.writeValue(duration)
        out.writeValue(progress)
        out.writeValue(rank)
        out.writeTypedList(heads)
        out.writeValue(createTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrainResultBean> {
            override fun createFromParcel(p: Parcel) = TrainResultBean(
                p.readString(), p.readValue(null) as Long?, p.readString(), p.readValue(null) as Long?,
                p.readValue(null) as Long?, p.readValue(null) as Long?, p.createTypedArrayList(AvatarHead.CREATOR),
                p.readValue(null) as Long?
            )

            override fun newArray(size: Int) = arrayOfNulls<TrainResultBean>(size)
        }
    }
}
