/*
 * Adds or removes a streamer tag for userId, depending on add. An ApiErrorWithData result is
 * handed to EmitSuccessModelCoroutine, and any other result posts an ErrorState only if it carries
 * a message.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

suspend fun updateTagCoroutine(
    add: Boolean,
    viewModel: UserViewModel,
    userId: Int
) {
    val result = when (add) {
        true -> viewModel.repository.addStreamerTag(userId)
        false -> viewModel.repository.removeTag(userId)
    }

    when (result) {
        is ApiErrorWithData -> {
            // The success model is emitted on the IO dispatcher, by EmitSuccessModelCoroutine.
            viewModel.runJob(viewModel.dispatchers.io(), EmitSuccessModelCoroutine(viewModel, null, result))
        }

        else -> result.message?.let { viewModel.uiState.setValue(ErrorState(message = it)) }
    }
}
