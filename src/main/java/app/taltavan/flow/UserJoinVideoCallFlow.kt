package app.taltavan.flow

import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.internal.j_2
import kotlinx.coroutines.flow.flow

fun userJoinVideoCallFlow(
    repository: j_2, userId: Long
) = flow<DownloadState> {
    // Any exception thrown here ends the flow without an emission.
    val response = (repository.a_4 as ApiService).userJoinVideoCall(userId)
    emit(UploadSuccessState(response))
}
