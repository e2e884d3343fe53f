package app.di

import app.common.AppContextHolder
import app.image.ImageLoader

/**
 * Created on first access to CacheHolder, using the context AppContextHolder holds at that moment.
 */
object CacheHolder {
    @JvmField
    val cacheManager = ImageLoader(AppContextHolder.getAppContext())
}
