package app.image

import android.content.Context
import android.widget.ImageView
import app.di.ImageOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Loads images (URLs, files, drawable ids) into image views with Glide. */
class ImageLoader(private val context: Context) {

    fun load(view: ImageView, model: Any?, options: ImageOptions) {
        var request = Glide.with(view).load(model)
        if (options.placeholderRes != 0) request = request.placeholder(options.placeholderRes)
        if (options.errorRes != 0) request = request.error(options.errorRes)
        if (options.circle) request = request.circleCrop()
        if (options.crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade())
        request.into(view)
    }
}
