package app.taltavan.flow

import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.internal.j_2
import kotlinx.coroutines.flow.flow

fun videoDetailsFlow(
    repository: j_2, userId: Long
) = flow<DownloadState> {
    // Emits a single value; collect again to repeat the request.
    val videoDetails = (repository.a_4 as ApiService).getVideoDetailsWithDelay(userId)
    emit(UploadSuccessState(videoDetails))
}
