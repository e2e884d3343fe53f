package notice

import notification.EditorViewModel

/** The notification center's first load (and its retry): page 1. */
class LoadNotificationsTask(private val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        viewModel.loadPages(1)
    }
}
