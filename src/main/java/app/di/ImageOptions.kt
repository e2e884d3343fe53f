package app.di

/** How an image is shown: placeholder and error drawables, cross-fade, circle crop. */
class ImageOptions(
    val placeholderRes: Int = 0,
    val errorRes: Int = 0,
    val crossFade: Boolean = true,
    val circle: Boolean = false,
    val skipMemoryCache: Boolean = false
) {
    /** Set by the calls below or, as some callers write it, by the properties in an apply block. */
    class ImageOptionsBuilder {
        var placeholder = 0
        private var errorRes = 0
        var crossFade = true
        var circle = false
        var skipMemoryCache = false

        fun placeholder(res: Int) = apply { placeholder = res }

        fun error(res: Int) = apply { errorRes = res }

        fun crossFade(enabled: Boolean) = apply { crossFade = enabled }

        fun circle(enabled: Boolean) = apply { circle = enabled }

        fun build() = ImageOptions(placeholder, errorRes, crossFade, circle, skipMemoryCache)
    }

    companion object {
        /** The defaults. */
        @JvmField
        val DEFAULT = ImageOptions()

        /** The builder under the name some callers use. */
        fun Builder() = ImageOptionsBuilder()
    }
}
