/*
 * Starts a download of the current cover URL through the view model's downloadFile, passing 0 as
 * its third argument.
 */
package app.ralridex

import android.content.Context

class ContextLoadCoroutine(
    private val viewModel: RalriDexViewModel,
    private val context: Context
) {

    suspend operator fun invoke() {
        val url = viewModel.state.value.cover.url
        viewModel.downloadFile(
            context, url, 0
        )
    }
}
