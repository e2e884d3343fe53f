package com.valnonix.ai.camera.ui.imagecrop

object Constants {
    /** Transform types whose crop keeps transparency (saved as PNG). */
    object Transform {
        const val typeRemoveBackground = 10
        const val typeRemoveWatermark = 11
    }
}
