// Stand-in for Huawei ML Kit (see com.huawei.hms.mlsdk.MLAnalyzerFactory): the frame to analyse.
package com.huawei.hms.mlsdk.common

import android.graphics.Bitmap

class MLFrame private constructor(val bitmap: Bitmap) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): MLFrame = MLFrame(bitmap)
    }
}
