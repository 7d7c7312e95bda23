/*
 * Asks the repository to unblock a streamer and posts the outcome to uiState.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData

suspend fun unblockStreamerCoroutine(viewModel: UserViewModel, streamerId: Long) {
    val response = viewModel.repository.unblockStreamer(streamerId)
    // Results matching neither branch, or with null data or message, leave uiState unchanged.
    when (response) {
        is ApiErrorWithData -> response.data?.let {
            viewModel.uiState.value = UserDataState(it)
        }

        is ApiError -> response.message?.let {
            viewModel.uiState.value = ErrorState(it)
        }
    }
}
