package app.template

import app.face.FaceCheckHelper
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A picked template photo must show exactly one face (FaceCheckHelper.verifyCachedImage): then
 * [onSuccess] uploads it, else [onFail] offers the picker again (both on [activity]'s lifecycle scope).
 */
class TemplateImageTask(
    private val path: String,
    private val onSuccess: () -> Unit,
    private val activity: CreativeEditActivity,
    private val onFail: () -> Unit,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (FaceCheckHelper.verifyCachedImage(path)) onSuccess() else onFail()
    }
}
