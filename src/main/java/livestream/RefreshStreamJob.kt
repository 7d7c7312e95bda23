package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Refreshes the stream. On success the id is remembered and, when data came back, the
 * refreshed state is published; on failure the error message is published.
 */
suspend fun refreshStreamJob(
    viewModel: LiveStreamViewModel,
    streamId: Long,
    index: Int
) {
    when (val result = viewModel.repository.reloadLiveStream(streamId)) {
        is ApiErrorWithData -> {
            // Recorded before the data check, so the id updates even when no refreshed state is
            // published.
            viewModel.lastStreamId = streamId
            result.data?.let {
                viewModel.uiState.value = StreamRefreshedState(stream = it, index = index)
            }
        }
        else -> result.message?.let {
            // Same StreamLoadError as the fetch path, so observers can't tell a failed refresh from a
            // failed fetch.
            viewModel.uiState.value = StreamLoadError(message = it)
        }
    }
}
