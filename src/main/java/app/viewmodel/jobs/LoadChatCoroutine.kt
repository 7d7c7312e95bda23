package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

suspend fun loadChatCoroutine(viewModel: UserViewModel, chatId: Long) {
    when (val items = viewModel.repository.getStreamerDetails(chatId)) {
        is ApiErrorWithData -> {
            viewModel.runJob(viewModel.dispatchers.main(), UserSuccessCoroutine(viewModel, null, items))
        }
        else -> {
            // Failure raises an error event only when it carries a message; otherwise nothing is
            // emitted.
            items.message?.let { viewModel.uiState.value = ErrorState(message = it) }
        }
    }
}
