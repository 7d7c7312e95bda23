/*
 * Reloads video details with no call or user id, stores them on the view model and posts them as
 * UI state, or posts a toast state when a failure carries a message.
 */
package callbacks

import app.taltavan.data.model.VideoDetailModel
import app.taltavan.ui.call.CallViewModel
import resource.Success

class ReloadVideoDetailTask(private val viewModel: CallViewModel) {
    suspend operator fun invoke() {
        when (val updResult = viewModel.repository.reloadVideoDetail()) {
            is Success<*> -> {
                // A null payload still clears videoDetails, which the switch and message tasks
                // need before they do anything.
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
