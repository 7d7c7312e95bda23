/*
 * Follows or unfollows userId as follow selects; an ApiErrorWithData result sets
 * AppState.refreshRequired and posts FollowSuccess with the flag, while an ApiError posts
 * ErrorState only when it has a message.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import k4.AppState
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData

suspend fun followUserCoroutine(viewModel: UserViewModel, userId: Long, follow: Boolean) {
    val response = if (follow) viewModel.repository.followUser(userId) else viewModel.repository.unfollowUser(userId)

    when (response) {
        is ApiErrorWithData -> {
            AppState.refreshRequired = true
            viewModel.uiState.value = FollowSuccess(follow)
        }

        is ApiError -> {
            response.message?.let { message ->
                viewModel.uiState.value = ErrorState(message)
            }
        }
    }
}
