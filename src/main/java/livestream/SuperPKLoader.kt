/*
 * Fetches Super PK streamers through the search API; on success runs SuperPKLoadSuccess on the
 * view model's dispatcher, otherwise posts any failure message to state as StreamMessageState.
 */
package livestream

import app.taltavan.ui.livestreaming.SuperPKViewModel
import kotlinx.coroutines.withContext
import network.ApiSuccess

internal suspend fun kotlinx.coroutines.CoroutineScope.loadSuperPk(
    viewModel: SuperPKViewModel,
) {
    when (val result = viewModel.searchApi.getSuperPkStreamers()) {
        is ApiSuccess -> {
            withContext(viewModel.dispatcherProvider.dispatcher()) {
                SuperPKLoadSuccess(result, viewModel)
            }
        }
        else -> result.message?.let { message ->
            viewModel.state.value = StreamMessageState(message)
        }
    }
}
