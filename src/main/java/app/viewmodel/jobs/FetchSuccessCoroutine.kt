package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Deletes the chat userId names; ChatDeleteSuccess carries that id.
 */
suspend fun FetchSuccessCoroutine(viewModel: UserViewModel, userId: Long) {
    val result = viewModel.repository.deleteChat(userId)

    when (result) {
        is ApiErrorWithData -> {
            result.data
            viewModel.uiState.value = ChatDeleteSuccess(userId)
        }
        else -> result.message?.let { viewModel.userState.setValue(ErrorState(message = it)) }
    }
}
