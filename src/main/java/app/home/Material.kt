/*
 * Carries one material item's id and URL across Android Parcels, with writeToParcel and
 * MaterialCreator keeping the same order: id, then URL.
 */
package app.home

import android.os.Parcel
import android.os.Parcelable

data class Material(
    val thirdMaterialItemId: String = "", val url: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thirdMaterialItemId)
        out.writeString(url)
    }

    class MaterialCreator : Parcelable.Creator<Material> {
        override fun createFromParcel(parcel: Parcel): Material {
            // Reads in the written order, and a null string read throws NullPointerException.
            return Material(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Material?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Material> = MaterialCreator()

    }
}
