/*
 * Refreshes video details for one call and an optional user, keeps the result on the view model
 * and posts it as UI state. A failure that carries a message becomes a toast state instead.
 */
package callbacks

import app.taltavan.data.model.VideoDetailModel
import app.taltavan.ui.call.CallViewModel
import resource.Success

class RefreshVideoDetailTask(
    private val viewModel: CallViewModel,
    private val callId: Long,
    private val userId: Long?
) {
    suspend operator fun invoke() {
        when (val updResult = viewModel.repository.refreshVideoDetails(callId, userId)) {
            is Success<*> -> {
                // A successful null payload still overwrites videoDetails, clearing earlier
                // details, and posts no state.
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
