/*
 * Turns repository request flows into launched coroutines: each request method passes a tag and a
 * flow to collect, which runs it in viewModelScope, maps flow errors through httpErrorMapper and
 * hands each DownloadState to an AiLangResultCollector built with this view model.
 */
package app.taltavan.ui.call

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.flow.httpErrorMapper
import app.taltavan.flow.pickAiVerificationFlow
import app.taltavan.flow.pingAiLangCallFlow
import app.taltavan.util.DownloadState
import app.taltavan.util.EventBus
import callbacks.AiLangResultCollector
import callbacks.CallUiState
import com.facebook.AiLangCallRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AiLangCallViewModel(
    val repository: AiLangCallRepository,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    @JvmField
    val uiState = MutableStateFlow<CallUiState?>(null)

    fun pickAiVerification(sessionId: String, userId: Long) =
        collect("pickAiVerificationCall", pickAiVerificationFlow(repository, sessionId, userId))

    fun pingAiLangCall(userId: Long) = collect("pingAiLangCallDetails", pingAiLangCallFlow(repository, userId))

    /** Success shows the call's name (tag), a failure its message. */
    private fun collect(tag: String, flow: Flow<DownloadState>) = viewModelScope.launch {
        // Each call launches its own coroutine, so repeated clicks run concurrently; collectLatest
        // drops the handling of an older state once a newer one arrives.
        @Suppress("UNCHECKED_CAST")
        flow.catch { httpErrorMapper(tag, it, repository) }
            .collectLatest(AiLangResultCollector(tag, this@AiLangCallViewModel, null) as suspend (DownloadState) -> Unit)
    }
}
