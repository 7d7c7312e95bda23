/*
 * Sends a status update for streamId, publishing StatusUpdated on success or StatusError with the
 * failure message.
 */
package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import network.ApiSuccess

internal suspend fun kotlinx.coroutines.CoroutineScope.loadLiveStreamStatus(
    viewModel: LiveStreamViewModel,
    streamId: Long,
) {
    when (val result = viewModel.repository.updateLiveStreamStatus(streamId)) {
        is ApiSuccess -> viewModel.uiState.value = StatusUpdated
        else -> result.message?.let { message ->
            viewModel.uiState.value = StatusError(message)
        }
    }
}
