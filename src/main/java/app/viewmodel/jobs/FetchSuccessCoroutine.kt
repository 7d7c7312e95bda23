package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Deletes the chat for userId, but ChatDeleteSuccess carries viewModel.streamerId.
 */
suspend fun UserViewModel.FetchSuccessCoroutine(viewModel: UserViewModel, userId: Long) {
    val result = viewModel.repository.deleteChat(userId)

    when (result) {
        is ApiErrorWithData -> {
            result.data
            viewModel.userState.setValue(ChatDeleteSuccess(viewModel.streamerId))
        }
        else -> result.message?.let { viewModel.userState.setValue(ErrorState2(message = it)) }
    }
}
