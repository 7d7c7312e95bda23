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
            val m = viewModel
            // Only this branch moves to the io dispatcher; the message branch sets state on the
            // caller's context.
            withContext(m.dispatcherProvider.io()) {
                OpenStreamSuccessJob(result = result, viewModel = m).job()
            }
        }
        else -> result.message?.let {
            // A null message publishes nothing.
            viewModel.state.value = StreamMessageState(message = it)
        }
    }
}
