/*
 * Fetches metadata and, if an ApiErrorWithData result carries data, passes it with followed to
 * sendFollowSharedPrefs on the io dispatcher; an ApiError with a message posts ErrorState instead.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData

suspend fun checkFollowCoroutine(viewModel: UserViewModel, followed: Boolean) {
    when (val result = viewModel.repository.fetchMetadata()) {
        is ApiErrorWithData -> {
            withContext(viewModel.dispatchers.io()) {
                val metadata = result.data
                if (metadata != null) {
                    viewModel.sendFollowSharedPrefs(metadata, followed)
                }
            }
        }

        is ApiError -> {
            // A null message posts nothing, leaving uiState as it was.
            result.message?.let {
                viewModel.uiState.value = ErrorState(it, null, 14)
            }
        }
    }
}
