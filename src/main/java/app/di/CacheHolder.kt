package app.di

import com.valnonix.ai.camera.app.App
import app.image.ImageLoader

/**
 * Created on first access to CacheHolder, with the application context.
 */
object CacheHolder {
    @JvmField
    val cacheManager = ImageLoader(App.context)
}
