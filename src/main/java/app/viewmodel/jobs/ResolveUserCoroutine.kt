package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiErrorWithData

suspend fun UserViewModel.ResolveUserCoroutine(
    isFollowing: Boolean,
    viewModel: UserViewModel,
    userId: Int
) {
    // true adds the streamer tag; false removes it.
    val result = when (isFollowing) {
        true -> viewModel.repository.addStreamerTag(userId)
        false -> viewModel.repository.removeTag(userId)
    }

    when (result) {
        is ApiErrorWithData -> {
            // The success model is emitted on the IO dispatcher, with null as the first argument.
            withContext(viewModel.dispatchers.io()) { app.viewmodel.jobs.EmitSuccessModelCoroutine(null, result) }
        }

        else -> result.message?.let { viewModel.userState.setValue(ErrorState2(message = it)) }
    }
}
