/*
 * Fetches a streamer's details; an ApiErrorWithData result runs UserSuccessCoroutine on the main
 * dispatcher, and any other result posts its message as ErrorState.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

suspend fun loadUserDetailsCoroutine(viewModel: UserViewModel, userId: Long) {
    when (val result = viewModel.repository.getStreamerDetails(userId)) {
        is ApiErrorWithData -> {
            viewModel.runJob(viewModel.dispatchers.main(), UserSuccessCoroutine(viewModel, null, result))
        }
        else -> {
            // A null message leaves uiState as it was.
            result.message?.let { viewModel.uiState.value = ErrorState(message = it) }
        }
    }
}
