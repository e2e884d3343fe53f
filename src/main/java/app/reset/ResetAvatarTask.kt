package app.reset

/** Makes a failed record again on the server, then lists the records again (its own poll starts there). */
class ResetAvatarTask(private val viewModel: AvatarViewModel, private val taskId: String) {
    suspend fun run() {
        runCatching { viewModel.imageRepository.retryRecord(taskId) }
        viewModel.refresh()
    }
}
