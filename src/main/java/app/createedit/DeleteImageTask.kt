package app.createedit

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A removed photo's deletion on the server (UrlFetchTask) as a launch block. */
fun DeleteImageTask(
    viewModel: CreativeEditViewModel,
    url: String,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = { UrlFetchTask(this, viewModel, url) }
