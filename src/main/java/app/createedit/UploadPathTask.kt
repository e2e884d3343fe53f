package app.createedit

import androidx.lifecycle.LiveDataScope
import kotlin.coroutines.Continuation

/** A picked photo's upload as a liveData block (UploadCoverLambda): (true, its address) or (false, why not). */
fun UploadPathTask(
    viewModel: CreativeEditViewModel,
    path: String,
    completion: Continuation<Unit>?
): suspend LiveDataScope<Pair<Boolean, String>>.() -> Unit = { UploadCoverLambda(viewModel, path)(this) }
