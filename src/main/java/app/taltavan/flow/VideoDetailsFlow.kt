/*
 * Cold flow: each collection fetches video details for the user through getVideoDetailsWithDelay
 * and emits them as UploadSuccessState. Nothing here catches errors.
 */
package app.taltavan.flow

import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.internal.VideoCallRepository
import kotlinx.coroutines.flow.flow

fun videoDetailsFlow(
    repository: VideoCallRepository, userId: Long
) = flow<DownloadState> {
    val videoDetails = (repository.apiService as ApiService).getVideoDetailsWithDelay(userId)
    emit(UploadSuccessState(videoDetails))
}
