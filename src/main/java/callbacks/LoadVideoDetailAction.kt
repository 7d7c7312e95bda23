package callbacks

import app.taltavan.data.model.VideoDetailModel
import app.taltavan.ui.call.CallViewModel
import app.taltavan.util.ApiErrorWithData

class LoadVideoDetailAction(private val viewModel: CallViewModel) {
    suspend fun load() {
        // Only an ApiErrorWithData result carries the detail payload; any other result can only
        // surface its message.
        when (val result = viewModel.repository.fetchVideoDetail()) {
            is ApiErrorWithData<*> -> {
                // A null payload still overwrites videoDetails, clearing earlier details, but
                // leaves uiState unchanged.
                val detail = result.data as VideoDetailModel?
                viewModel.videoDetails = detail
                detail?.let {
                    viewModel.uiState.value = VideoDetailState(it)
                }
            }
            else -> {
                // A null message leaves uiState unchanged.
                result.message?.let { viewModel.uiState.value = ToastState(it) }
            }
        }
    }
}
