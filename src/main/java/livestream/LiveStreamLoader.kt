package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiErrorWithData

internal suspend fun kotlinx.coroutines.CoroutineScope.loadLiveStream(
    viewModel: LiveStreamViewModel,
) {
    // Non-success results update the UI state only when they carry a message; otherwise the call
    // changes nothing.
    when (val result = viewModel.repository.j0()) {
        is ApiErrorWithData -> {
            @Suppress("UNCHECKED_CAST")
            withContext(
                viewModel.dispatcherProvider.main(),
                LiveStreamStateUpdate(result, viewModel, null) as suspend CoroutineScope.() -> Unit
            )
        }
        else -> result.message?.let { message ->
            viewModel.uiState.value = StreamMessageState(message)
        }
    }
}
