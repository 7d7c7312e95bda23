/*
 * Cold flow: on collection it fetches the AI verification call for a session and user, then emits
 * the reply as UploadSuccessState. Errors reach the collector.
 */
package app.taltavan.flow

import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.AiLangCallRepository
import kotlinx.coroutines.flow.flow

fun pickAiVerificationFlow(
    repository: AiLangCallRepository, sessionId: String, userId: Long
) = flow<DownloadState> {
    val details = (repository.api as ApiService).pickAiVerificationCall(sessionId, userId)
    emit(UploadSuccessState(details))
}
