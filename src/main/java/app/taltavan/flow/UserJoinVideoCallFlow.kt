/*
 * Cold flow: each collection asks the API to join the user to a video call and emits the response
 * as UploadSuccessState.
 */
package app.taltavan.flow

import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.internal.VideoCallRepository
import kotlinx.coroutines.flow.flow

fun userJoinVideoCallFlow(
    repository: VideoCallRepository, userId: Long
) = flow<DownloadState> {
    val response = (repository.apiService as ApiService).userJoinVideoCall(userId)
    emit(UploadSuccessState(response))
}
