package com.valnonix.ai.camera.ui.imagecrop

/** The file names a crop is saved under (in the cache folder). */
object KeyStore {
    const val cropImageResult = "crop_image_result"
    const val cropImageResultDNW = "crop_image_result_dnw"
}
