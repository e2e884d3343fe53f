package face

// Stops the shared face analyzer; errors while stopping are ignored.
object AnalyzerStopAction : (Throwable?) -> Unit {
	/**
	 * Only Exception is caught, so a failed stop does not escape this handler.
	 */
	override fun invoke(cause: Throwable?) {
		try {
			FaceAnalyzerHolder.faceAnalyzer.stop()
		} catch (ignore: Exception) {
		}
	}
}
