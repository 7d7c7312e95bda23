package app.taltavan.flow

import app.taltavan.service.ApiService
import app.taltavan.util.DownloadState
import app.taltavan.util.UploadSuccessState
import com.facebook.g0_2
import kotlinx.coroutines.flow.flow

fun pingAiLangCallFlow(
    repository: g0_2, userId: Long
) = flow<DownloadState> {
    // Invoked anew each time the flow is collected.
    val details = (repository.b as ApiService).pingAiLangCallDetails(userId)
    emit(UploadSuccessState(details))
}
