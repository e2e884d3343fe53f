/*
 * Builds one face analyzer when the object is first accessed and keeps it for shared use; an image
 * segmentation analyzer is built and stopped during the same setup.
 */
package face

import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting

object FaceAnalyzerHolder {

	val faceAnalyzer: MLFaceAnalyzer

	init {

		// The segmentation analyzer is created and stopped at once, not kept.
		val setting = MLImageSegmentationSetting.Factory()
			.setExact(true)
			.setScene(2)
			.setAnalyzerType(0)
			.create()
		MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting).stop()

		// Assigned once in init, so every reader of faceAnalyzer gets the same instance.
		faceAnalyzer =
			MLAnalyzerFactory.getInstance().getFaceAnalyzer(
				MLFaceAnalyzerSetting.Factory()
					.setKeyPointType(1)
					.setFeatureType(1)
					.setFeatureType(132)
					.setShapeType(2)
					.setTracingAllowed(false, 1)
					.setPerformanceType(1)
					.setPoseDisabled(true)
					.create()
			)
	}
}
