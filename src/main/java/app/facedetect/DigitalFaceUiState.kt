package app.facedetect

import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** Where the face photo of step 1 is: waiting for a pick, being checked and uploaded, or refused. */
enum class UploadStatus { Ready, Processing, Error }

/** Step 1's state: [isPass] once the uploaded face photo passed; [title]/[description] show a refusal. */
data class DigitalFaceUiState(
    val status: UploadStatus = UploadStatus.Ready,
    val title: String = ToastUtils.getString(R.string.digital_detect_subtitle),
    val description: String = "",
    val filePath: String = "",
    val isPass: Boolean = false,
)
