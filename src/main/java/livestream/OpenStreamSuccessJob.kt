package livestream

import app.taltavan.data.model.LiveStreamModel
import app.taltavan.ui.livestreaming.LiveStreamViewModel
import app.taltavan.util.ApiErrorWithData
import events.LiveStreamEvent

/**
 * The joined stream becomes the current one, which the stream list keeps at its top (index 0), and the
 * one shown, which the stream's controls act on (lastStreamId).
 */
class OpenStreamSuccessJob(
    private val result: ApiErrorWithData<LiveStreamModel>,
    private val viewModel: LiveStreamViewModel,
) {
    fun job() {
        viewModel.currentStream = result.data
        result.data?.let {
            viewModel.lastStreamId = it.id
            viewModel.uiState.value = StreamLoadedState(stream = it, index = 0)
        }
        // The home learns that this account is in the stream.
        result.data?.let { viewModel.eventBus.publish(LiveStreamEvent(it.id)) }
    }
}
