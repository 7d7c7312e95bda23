/*
 * Fetches call video details for one call and an optional user, stores them on the view model and
 * posts them as UI state. A failure that carries a message becomes a toast state instead.
 */
package callbacks

import app.taltavan.data.model.VideoDetailModel
import app.taltavan.ui.call.CallViewModel
import resource.Success

class FetchCallVideoDetailTask(
    private val viewModel: CallViewModel,
    private val callId: Long,
    private val userId: Long?
) {
    suspend operator fun invoke() {
        when (val updResult = viewModel.repository.getCallVideoDetails(callId, userId)) {
            is Success<*> -> {
                // videoDetails is assigned before the null check, so a successful null result
                // clears earlier details without emitting any state.
                val videoDetail = updResult.data as VideoDetailModel?
                viewModel.videoDetails = videoDetail
                videoDetail?.let {
                    viewModel.uiState.value = VideoDetailState(it)
                }
            }

            else -> {
                updResult.message?.let {
                    viewModel.uiState.value = ToastState(it, 6)
                }
            }
        }
    }
}
