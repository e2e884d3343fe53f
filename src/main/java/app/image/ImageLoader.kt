package app.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.di.ImageOptions
import app.service.ServerSetting
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads images (URLs, files, drawable ids) into image views with Glide. */
class ImageLoader(private val context: Context) {

    fun load(view: ImageView, model: Any?, options: ImageOptions) {
        var request = Glide.with(view).load(serverUrl(model))
        if (options.placeholderRes != 0) request = request.placeholder(options.placeholderRes)
        if (options.errorRes != 0) request = request.error(options.errorRes)
        if (options.circle) request = request.circleCrop()
        if (options.crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade())
        if (options.skipMemoryCache) request = request.skipMemoryCache(true)
        request.into(view)
    }

    /** A URL of a host that the code names goes to the server setting's address. */
    private fun serverUrl(model: Any?): Any? = if (model is String) ServerSetting.url(model) else model

    /** The image as a bitmap, or null when it cannot be loaded. */
    suspend fun loadBitmap(model: Any?, options: ImageOptions): Bitmap? = withContext(Dispatchers.IO) {
        runCatching {
            Glide.with(context).asBitmap().load(serverUrl(model)).skipMemoryCache(options.skipMemoryCache).submit().get()
        }.getOrNull()
    }
}
