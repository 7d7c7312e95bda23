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
            val m = viewModel
            // Recorded before the data check, so the id updates even when no refreshed state is
            // published.
            m.lastStreamId = streamId
            result.data?.let {
                m.state.value = StreamRefreshedState(stream = it, index = index)
            }
        }
        else -> result.message?.let {
            // Same ErrorState3 as the fetch path, so observers can't tell a failed refresh from a
            // failed fetch.
            viewModel.state.value = ErrorState3(message = it)
        }
    }
}
