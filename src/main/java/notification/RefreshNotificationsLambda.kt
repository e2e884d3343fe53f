package notification

import hh.q0_2
import kh.FlowBuilder
import kh.FlowUtils
import app.sync.RepositoryRefreshBlock

class RefreshNotificationsLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(): Unit {
        // Loads page 1 first, then launches the repository refresh flow.
        EditorViewModel.loadPages(viewModel, 1)
        val repository = viewModel.repository
        val block =  RepositoryRefreshBlock(repository, null)
        FlowUtils.launchFlow(FlowBuilder(block), q0_2.b)
    }
}
