package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiErrorWithData

/**
 * Opens the stream. On success the result is handled on the io dispatcher; on failure the
 * error message is published.
 */
suspend fun openStreamJob(viewModel: LiveStreamViewModel, streamId: Long) {
    when (val result = viewModel.repository.joinLiveStream(streamId)) {
        is ApiErrorWithData -> {
            // Only this branch moves to the io dispatcher; the message branch sets state on the
            // caller's context.
            withContext(viewModel.dispatcherProvider.io()) {
                OpenStreamSuccessJob(result = result, viewModel = viewModel).job()
            }
        }
        else -> result.message?.let {
            // A null message publishes nothing.
            viewModel.uiState.value = StreamMessageState(message = it)
        }
    }
}
