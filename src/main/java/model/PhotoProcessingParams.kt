package model

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.ai.camera.app.App
import com.xmhl.photoart.baibian.R

/**
 * What the photo transform page opens with: the transform type (which style list it shows), the
 * image to transform (a path or URL), the picker mode (its size limit), the page's texts and the
 * report code.
 */
data class PhotoProcessingParams(
    val transformType: Int = 0,
    val imageUrl: String = "",
    val mode: Int = 0,
    val title: String = "",
    val description: String = "",
    val code: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(transformType)
        out.writeString(imageUrl)
        out.writeInt(mode)
        out.writeString(title)
        out.writeString(description)
        out.writeString(code)
    }

    companion object {
        /** The page of [transformType] for the image at [imagePath], with that type's title and description. */
        fun withImagePath(transformType: Int, imagePath: String): PhotoProcessingParams {
            val res = App.context.resources
            val titles = res.getStringArray(R.array.photo_transform_titles)
            val descriptions = res.getStringArray(R.array.photo_transform_descriptions)
            val i = transformType.coerceIn(0, titles.size - 1)
            return PhotoProcessingParams(transformType, imagePath, transformType, titles[i], descriptions[i], "photo_transform_$transformType")
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoProcessingParams> {
            override fun createFromParcel(p: Parcel) = PhotoProcessingParams(
                p.readInt(), p.readString() ?: "", p.readInt(), p.readString() ?: "", p.readString() ?: "", p.readString() ?: ""
            )

            override fun newArray(size: Int) = arrayOfNulls<PhotoProcessingParams>(size)
        }
    }
}
