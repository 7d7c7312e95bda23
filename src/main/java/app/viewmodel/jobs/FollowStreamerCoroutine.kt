package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData

suspend fun followStreamerCoroutine(viewModel: UserViewModel, streamerId: Long, follow: Boolean) {
    val response =
        if (follow) viewModel.repository.followStreamer(streamerId) else viewModel.repository.unfollowStreamer(
            streamerId
        )

    when (response) {
        is ApiErrorWithData -> {
            // Any ApiErrorWithData result posts FollowSuccess with the requested follow flag, even
            // if its data is null.
            viewModel.uiState.value = FollowSuccess(follow)
        }

        is ApiError -> {
            // An error with a null message posts no state.
            response.message?.let {
                viewModel.uiState.value = ErrorState(it)
            }
        }
    }
}
