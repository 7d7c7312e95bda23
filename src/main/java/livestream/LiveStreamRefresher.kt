package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import kotlinx.coroutines.withContext
import network.ApiSuccess

internal suspend fun kotlinx.coroutines.CoroutineScope.refreshLiveStream(
    viewModel: LiveStreamViewModel,
) {
    // This uses the view model's current lastStreamId; failures emit RefreshError, not
    // StreamMessageState, when a message exists.
    when (val result = viewModel.repository.refreshLiveStream(viewModel.lastStreamId)) {
        is ApiSuccess -> withContext(viewModel.dispatcherProvider.dispatcher()) {
            LiveStreamRefreshSuccess(result, viewModel)
        }
        else -> result.message?.let { message ->
            viewModel.uiState.value = RefreshError(message)
        }
    }
}
