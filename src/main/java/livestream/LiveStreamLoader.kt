/*
 * Fetches the live stream status; on success hands the result and view model to
 * GoLiveStatusSuccess on the view model's dispatcher, otherwise posts any failure message as
 * StreamMessageState.
 */
package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import kotlinx.coroutines.withContext
import network.ApiSuccess

internal suspend fun kotlinx.coroutines.CoroutineScope.loadLiveStream(
    viewModel: LiveStreamViewModel,
) {
    when (val result = viewModel.repository.getLiveStreamStatus()) {
        is ApiSuccess -> {
            withContext(viewModel.dispatcherProvider.dispatcher()) {
                GoLiveStatusSuccess(result, viewModel)
            }
        }
        else -> result.message?.let { message ->
            viewModel.uiState.value = StreamMessageState(message)
        }
    }
}
