/*
 * Fetches live streams with isLoading set around the call, appends them to streamList and, on
 * success, publishes a ListLoaded snapshot of the whole list.
 */
package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import network.ApiSuccess
import util.ImageUtils

internal suspend fun kotlinx.coroutines.CoroutineScope.loadLiveStreamList(
    viewModel: LiveStreamViewModel,
    refresh: Boolean,
) {
    viewModel.isLoading = true
    val result = viewModel.repository.getLiveStreamList(-1L)
    viewModel.isLoading = false
    if (result is ApiSuccess) {
        val data = result.data
        if (data != null) {
            val currentStream = viewModel.currentStream
            if (currentStream == null || refresh) {
                viewModel.streamList.addAll(data)
            } else {
                viewModel.streamList.addAll(data)
                // Keep the current stream at the top of the list
                for (item in viewModel.streamList) {
                    if (item.id == viewModel.currentStream?.id) {
                        viewModel.streamList.remove(item)
                        viewModel.streamList.add(0, viewModel.currentStream!!)
                        break
                    }
                }
            }
        }
        // Also runs when data is null, republishing the existing list.
        viewModel.uiState.value = ListLoaded(ImageUtils.snapshot(viewModel.streamList))
    }
}
