/*
 * Holds the selection screen's UI state and parcels it by hand. writeToParcel and createFromParcel
 * must use the same order: title, contentType, transformType, desc, subDescList, then pictureList
 * as a count followed by its ints.
 */
package app.selectpic

import android.os.Parcel
import android.os.Parcelable

data class SelectUiState(
    val title: String,
    val contentType: Int,
    val transformType: Int,
    val desc: String,
    val subDescList: List<String>,
    val pictureList: List<Int>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(title)
        out.writeInt(contentType)
        out.writeInt(transformType)
        out.writeString(desc)
        out.writeStringList(subDescList)
        // The count lets the reader know how many ints follow; pictureList [5, 9] is written as 2,
        // 5, 9.
        out.writeInt(pictureList.size)
        pictureList.forEach { out.writeInt(it) }
    }

    class SelectUiStateCreator : Parcelable.Creator<SelectUiState> {
        override fun createFromParcel(ins: Parcel): SelectUiState {
            // Throws on a null string; a parcel written by writeToParcel from this class's
            // non-null fields holds none.
            val title = ins.readString()!!
            val contentType = ins.readInt()
            val transformType = ins.readInt()
            val desc = ins.readString()!!
            val subList = ins.createStringArrayList()!!
            val picSize = ins.readInt()
            val picList = ArrayList<Int>(picSize)
            // With a count of 0, the range is empty and the list stays empty.
            for (i in 0..<picSize) {
                picList.add(ins.readInt())
            }
            return SelectUiState(title, contentType, transformType, desc, subList, picList)
        }

        override fun newArray(size: Int): Array<SelectUiState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectUiState> = SelectUiStateCreator()
    }
}
