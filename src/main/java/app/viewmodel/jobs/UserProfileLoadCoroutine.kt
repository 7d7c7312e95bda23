/*
 * Fetches the profile for streamerId and posts StreamerSuccess when an ApiErrorWithData carries
 * data, or ErrorState when an ApiError has a message; otherwise uiState stays unchanged.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData

suspend fun loadUserProfile(viewModel: UserViewModel, streamerId: Long) {
    val result = viewModel.repository.fetchStreamerProfile(streamerId)

    when (result) {
        is ApiErrorWithData -> result.data?.let {
            viewModel.uiState.value = StreamerSuccess(it)
        }

        is ApiError -> {
            result.message?.let {
                viewModel.uiState.value = ErrorState(it, null, 14)
            }
        }
    }
}
