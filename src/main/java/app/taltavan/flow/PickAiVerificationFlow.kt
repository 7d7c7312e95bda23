package app.taltavan.flow

import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.g0_2
import kotlinx.coroutines.flow.flow

fun pickAiVerificationFlow(
    repository: g0_2, sessionId: String, userId: Long
) = flow<DownloadState> {
    // Runs on each collection and emits once; call errors reach the collector.
    val details = (repository.b as ApiService).pickAiVerificationCall(sessionId, userId)
    emit(UploadSuccessState(details))
}
