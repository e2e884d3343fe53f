/*
 * Carries a prepared training's task id across a Parcel: writeToParcel writes its one nullable
 * string, and CREATOR reads it back the same way.
 */
package bean

import android.os.Parcel
import android.os.Parcelable

/** A training the user prepared but has not submitted yet ("param:train_prepare_bean"). */
data class TrainPrepareBean(val prepareTrainTaskId: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(prepareTrainTaskId)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrainPrepareBean> {
            // A null id that writeToParcel wrote comes back as null.
            override fun createFromParcel(p: Parcel) = TrainPrepareBean(p.readString())

            override fun newArray(size: Int) = arrayOfNulls<TrainPrepareBean>(size)
        }
    }
}
