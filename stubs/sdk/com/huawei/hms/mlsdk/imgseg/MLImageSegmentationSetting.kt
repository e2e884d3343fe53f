// Stand-in for Huawei ML Kit (see com.huawei.hms.mlsdk.MLAnalyzerFactory): the segmentation
// settings and analyzer, which the app creates and stops without using.
package com.huawei.hms.mlsdk.imgseg

class MLImageSegmentationSetting private constructor(val exact: Boolean, val scene: Int, val analyzerType: Int) {
    class Factory {
        private var exact = false
        private var scene = 0
        private var analyzerType = 0

        fun setExact(exact: Boolean) = apply { this.exact = exact }
        fun setScene(scene: Int) = apply { this.scene = scene }
        fun setAnalyzerType(type: Int) = apply { analyzerType = type }
        fun create() = MLImageSegmentationSetting(exact, scene, analyzerType)
    }
}

class MLImageSegmentationAnalyzer(val setting: MLImageSegmentationSetting) {
    fun stop() {}
}
