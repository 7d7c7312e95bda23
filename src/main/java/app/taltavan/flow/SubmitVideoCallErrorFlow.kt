package app.taltavan.flow

import app.taltavan.data.model.VideoCallErrorBody
import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.internal.VideoCallRepository
import kotlinx.coroutines.flow.flow

fun submitVideoCallErrorFlow(
    repository: VideoCallRepository,
    body: VideoCallErrorBody
) = flow<DownloadState> {
    // The cast throws ClassCastException unless apiService holds an ApiService; nothing here catches it.
    val details = (repository.apiService as ApiService).submitVideoCallError(body)
    emit(UploadSuccessState(details))
}
