package app.taltavan.flow

import app.taltavan.data.model.VideoCallErrorBody
import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.internal.j_2
import kotlinx.coroutines.flow.flow

fun submitVideoCallErrorFlow(
    repository: j_2,
    body: VideoCallErrorBody
) = flow<DownloadState> {
    // The cast throws ClassCastException unless a_4 holds an ApiService; nothing here catches it.
    val details = (repository.a_4 as ApiService).submitVideoCallError(body)
    emit(UploadSuccessState(details))
}
