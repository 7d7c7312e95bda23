package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiErrorWithData

internal suspend fun kotlinx.coroutines.CoroutineScope.refreshLiveStream(
    viewModel: LiveStreamViewModel,
) {
    // This uses the stream last fetched or refreshed; failures emit RefreshError, not
    // StreamMessageState, when a message exists.
    when (val result = viewModel.repository.n0(viewModel.lastStreamId)) {
        is ApiErrorWithData -> @Suppress("UNCHECKED_CAST") withContext(
            viewModel.dispatcherProvider.main(),
            SuccessStateUpdate(result, viewModel, null) as suspend CoroutineScope.() -> Unit
        )
        else -> result.message?.let { message ->
            viewModel.uiState.value = RefreshError(message)
        }
    }
}
