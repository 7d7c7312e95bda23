/*
 * Cold flow: each collection pings the AI language call details for a user and emits the reply as
 * UploadSuccessState.
 */
package app.taltavan.flow

import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.AiLangCallRepository
import kotlinx.coroutines.flow.flow

fun pingAiLangCallFlow(
    repository: AiLangCallRepository, userId: Long
) = flow<DownloadState> {
    val details = (repository.api as ApiService).pingAiLangCallDetails(userId)
    emit(UploadSuccessState(details))
}
