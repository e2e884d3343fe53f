package app.data

import android.os.Parcel
import android.os.Parcelable
import app.json.GsonHolder
import model.ImageItem

/**
 * One of the creator's own templates, as the server sends it: [templateType] 1 on the shelf, 2 off
 * the shelf (the other codes the screens know: 0 draft, 3 in review, 4 refused), its name, push type
 * (0: not shown in the square), price in diamonds (0: free), uses and 3 to 5 images.
 */
data class TemplateModel(
    val templateId: Long? = null,
    val templateType: Int? = null,
    val name: String? = null,
    val pushType: Int? = null,
    val price: Int? = null,
    val useCount: Int? = null,
    val images: List<ImageItem>? = null,
    /** 1 when the user may use it (the server's unlock); none for a template as the creator center lists it. */
    val unlock: Int? = null
) : Parcelable {
    /** The make preview's names: its status and shelf status are [templateType] (1 on the shelf), its id text [templateId]. */
    val status get() = templateType
    val shelfStatus get() = templateType
    val templateIdText get() = templateId
    /** The name and the price under the names the edit screen reads. */
    val prompt: String? get() = name
    val keys: Int? get() = price

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonHolder.gson.toJson(this))

    companion object CREATOR : Parcelable.Creator<TemplateModel> {
        override fun createFromParcel(source: Parcel): TemplateModel =
            GsonHolder.gson.fromJson(source.readString(), TemplateModel::class.java)

        override fun newArray(size: Int) = arrayOfNulls<TemplateModel>(size)
    }
}
