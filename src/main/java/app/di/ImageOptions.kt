package app.di

/** How an image is shown: placeholder and error drawables, cross-fade, circle crop. */
class ImageOptions(
    val placeholderRes: Int = 0,
    val errorRes: Int = 0,
    val crossFade: Boolean = true,
    val circle: Boolean = false
) {
    class ImageOptionsBuilder {
        private var placeholderRes = 0
        private var errorRes = 0
        private var crossFade = true
        private var circle = false

        fun placeholder(res: Int) = apply { placeholderRes = res }

        fun error(res: Int) = apply { errorRes = res }

        fun crossFade(enabled: Boolean) = apply { crossFade = enabled }

        fun circle(enabled: Boolean) = apply { circle = enabled }

        fun build() = ImageOptions(placeholderRes, errorRes, crossFade, circle)
    }

    companion object {
        /** The defaults (R8 hosted them in androidx.appcompat.widget.a2_2 as `a()`). */
        @JvmField
        val DEFAULT = ImageOptions()
    }
}
