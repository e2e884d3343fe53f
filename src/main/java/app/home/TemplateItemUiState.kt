/*
 * Holds one home template's display and ownership data and passes it between Android components as
 * a Parcelable. writeToParcel writes the scalar fields in declaration order, then a count-prefixed
 * list of Material entries. TemplateItemUiStateCreator reads them back in exactly that order, so
 * adding or moving a field means changing both sides together.
 */
package app.home

import android.os.Parcel
import android.os.Parcelable

data class TemplateItemUiState(
    val id: Long,
    val name: String,
    val url: String,
    val thirdId: String,
    val diamondAmount: Int,
    val unlock: Int,
    val authorName: String,
    val useNum: Int,
    val belongMine: Int,
    val belongOfficial: Int,
    @Transient
    val imgUrls: List<Material>
) : Parcelable {
    /** The template's id under the name its callers use. */
    val templateId: Long get() = id

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        with(out) {
            writeLong(id);
            writeString(name);
            writeString(url);
            writeString(thirdId);
            writeInt(diamondAmount);
            writeInt(unlock);
            writeString(authorName);
            writeInt(useNum);
            writeInt(belongMine);
            writeInt(belongOfficial);

            // The count goes first so the reader knows how many Material records follow; two
            // images write 2, then the id and URL of each.
            writeInt(imgUrls.size)
            for (i in imgUrls) {
                i.writeToParcel(out, flags)
            }

        }

    }

    class TemplateItemUiStateCreator : Parcelable.Creator<TemplateItemUiState> {
        override fun createFromParcel(parcel: Parcel): TemplateItemUiState {
            return TemplateItemUiState(
                id = parcel.readLong(),
                name = parcel.readString() as String,
                url = parcel.readString() as String,
                thirdId = parcel.readString() as String,

                diamondAmount = parcel.readInt(),
                unlock = parcel.readInt(),
                authorName = parcel.readString() as String,
                useNum = parcel.readInt(),
                belongMine = parcel.readInt(),

                belongOfficial = parcel.readInt(),


                imgUrls = parcel.readInt().let { size ->
                    ArrayList<Material>(size).apply {
                        // Each Material reads its own two strings from the shared parcel position,
                        // so they must be read after belongOfficial, as they were written.
                        repeat(size) {
                            add(Material.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

        }


        override fun newArray(size: Int): Array<TemplateItemUiState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<TemplateItemUiState> = TemplateItemUiStateCreator()

    }


}
