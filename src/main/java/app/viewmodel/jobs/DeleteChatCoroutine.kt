/*
 * Deletes a chat through the repository and reports the result on uiState.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Deletes the chat chatId names; ChatDeleteSuccess carries that id.
 */
suspend fun deleteChatCoroutine(viewModel: UserViewModel, chatId: Long) {
    val result = viewModel.repository.deleteChat(chatId)

    when (result) {
        is ApiErrorWithData -> {
            result.data
            // Posted for any ApiErrorWithData, even with null data; other results post only when
            // they carry a message.
            viewModel.uiState.value = ChatDeleteSuccess(chatId)
        }
        else -> result.message?.let { viewModel.uiState.setValue(ErrorState(message = it)) }
    }
}
