package app.viewmodel.jobs

import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.User
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

/** Starts a chat with a user who has none: saying hi opens it; the user keeps its chatId, the chat comes on uiState. */
suspend fun createChatCoroutine(viewModel: UserViewModel, user: User) {
    when (val result = viewModel.repository.sendHiMessage(user.id)) {
        is ApiErrorWithData -> (result.data as GroupModel?)?.let {
            user.chatId = it.chatId
            viewModel.uiState.value = SendHiUserSuccess(it, null)
        }
        else -> result.message?.let { viewModel.uiState.value = ErrorState(it) }
    }
}
