// Stand-in for Huawei ML Kit's analyzers (com.huawei.hms.mlsdk, served only by Huawei's
// repository). The face analyzer's rule: the frame is cut into a 32 x 32 grid; a cell whose mean
// colour is skin-toned (R > 95, G > 40, B > 20, R > G, R > B, R - min(G, B) > 15) is skin; each
// 4-connected group of at least 6 skin cells is one face, its border the group's bounding box in
// pixels. The segmentation analyzer is only created, as the app does. Only the members the app calls.
package com.huawei.hms.mlsdk

import com.huawei.hms.mlsdk.face.MLFaceAnalyzer
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

class MLAnalyzerFactory private constructor() {

    fun getFaceAnalyzer(setting: MLFaceAnalyzerSetting): MLFaceAnalyzer = MLFaceAnalyzer(setting)

    fun getImageSegmentationAnalyzer(setting: MLImageSegmentationSetting) = MLImageSegmentationAnalyzer(setting)

    companion object {
        private val factory = MLAnalyzerFactory()

        @JvmStatic
        fun getInstance(): MLAnalyzerFactory = factory
    }
}
