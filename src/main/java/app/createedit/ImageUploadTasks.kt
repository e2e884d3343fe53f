package app.createedit

import app.model.PhotoItem
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The picker's photos as a launch block: ImageUploadTask with their paths. */
fun ImageUploadTask(
    photoItems: List<PhotoItem>,
    activity: CreativeEditActivity,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = { ImageUploadTask(photoItems.map { it.url }, activity) }
