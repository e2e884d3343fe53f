package app.createedit

import app.data.UrlRequestTask
import app.util.DebugFlags
import hh.e0_2
import hh.q0_2
import kh.f_2
import kh.g_2
import kh.l0_2
import zh.a_2

suspend fun UrlFetchTask(scope: e0_2, viewModel: CreativeEditViewModel, url: String) {
    // The first access here creates this view model's AppRepository.
    val repository = viewModel.repository.value
    g_2.h(l0_2(UrlRequestTask(repository, url, null)), q0_2.b)
        .a(object : f_2<Boolean> {
            // Logs the result in debug builds only
            override suspend fun b(value: Boolean) {
                val message = value.toString()
                // The scope's class name prefixes the log line, for example "[Name] true".
                val simpleName = scope::class.java.simpleName
                if (DebugFlags.isDebug()) {
                    a_2.a.a("[$simpleName] $message")
                }
            }
        })
}
