/*
 * Fetches streamer metadata, copies its balance into the view model before publishing
 * MetadataReady, and posts failure messages as StreamMessageState.
 */
package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import network.ApiSuccess

internal suspend fun kotlinx.coroutines.CoroutineScope.loadMetadata(
    viewModel: LiveStreamViewModel,
) {
    when (val result = viewModel.repository.getStreamerMetadata()) {
        is ApiSuccess -> {
            val data = result.data
            if (data != null) {
                data.vipPlan
                // Balance is set first, so it is already current when observers react to
                // MetadataReady.
                viewModel.balance = data.balance
                viewModel.uiState.value = MetadataReady(data)
            }
        }
        else -> result.message?.let { message ->
            viewModel.uiState.value = StreamMessageState(message)
        }
    }
}
