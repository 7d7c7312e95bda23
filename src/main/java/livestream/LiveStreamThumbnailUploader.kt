/*
 * Uploads a thumbnail file for a stream and publishes ThumbnailUploaded with the returned
 * SuccessModel, or StreamMessageState with the failure message.
 */
package livestream

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.livestreaming.LiveStreamViewModel
import java.io.File
import network.ApiSuccess

internal suspend fun kotlinx.coroutines.CoroutineScope.uploadLiveStreamThumbnail(
    viewModel: LiveStreamViewModel,
    streamId: Long,
    thumbnail: File,
) {
    when (val result = viewModel.repository.uploadLiveStreamThumbnail(streamId, thumbnail)) {
        is ApiSuccess -> {
            val data: SuccessModel? = result.data
            // A success with null data, like a failure with no message, leaves uiState unchanged.
            if (data != null) {
                viewModel.uiState.value = ThumbnailUploaded(data)
            }
        }
        else -> result.message?.let { message ->
            viewModel.uiState.value = StreamMessageState(message)
        }
    }
}
