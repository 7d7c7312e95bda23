package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Fetches the stream. On success the id is remembered and, when data came back, the loaded
 * state is published; on failure the error message is published.
 */
suspend fun fetchStreamJob(
    viewModel: LiveStreamViewModel,
    streamId: Long,
    index: Int
) {
    when (val result = viewModel.repository.getLiveStream(streamId)) {
        is ApiErrorWithData -> {
            // The id is recorded before the null check on data, so lastStreamId changes even when
            // no state is published.
            viewModel.lastStreamId = streamId
            result.data?.let {
                viewModel.uiState.value = StreamLoadedState(stream = it, index = index)
            }
        }
        else -> result.message?.let {
            // A null message publishes nothing, leaving the previous state in place.
            viewModel.uiState.value = StreamLoadError(message = it)
        }
    }
}
