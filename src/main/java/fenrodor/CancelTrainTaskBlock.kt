package fenrodor

/** Gives up the running training on the server, then marks its local record as no longer training. */
class CancelTrainTaskBlock(private val viewModel: FenroDorMakingViewModel) {
    suspend operator fun invoke() {
        runCatching { viewModel.repository.api.cancelTrain(viewModel.uiState.value.taskId) }
            .onFailure { it.printStackTrace() }
        TaskDeleter(viewModel).delete()
    }
}
