package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * An ApiErrorWithData result posts BlockSuccess. Any other result posts ErrorState only if it has
 * a message.
 */
suspend fun blockStreamerCoroutine(viewModel: UserViewModel, streamerId: Long) {
    val result = viewModel.repository.blockStreamer(streamerId)

    when (result) {
        is ApiErrorWithData -> {
            result.data
            viewModel.uiState.setValue(BlockSuccess(streamerId))
        }
        else -> result.message?.let { viewModel.uiState.setValue(ErrorState(message = it)) }
    }
}
