/*
 * Searches Super PK streamers with the query as given; on success runs SuperPKSearchSuccess on the
 * view model's dispatcher, otherwise posts any failure message to state as StreamMessageState.
 */
package livestream

import app.taltavan.ui.livestreaming.SuperPKViewModel
import kotlinx.coroutines.withContext
import network.ApiSuccess

internal suspend fun kotlinx.coroutines.CoroutineScope.searchSuperPk(
    viewModel: SuperPKViewModel,
    query: String,
) {
    when (val result = viewModel.searchApi.searchSuperPkStreamers(query)) {
        is ApiSuccess -> {
            withContext(viewModel.dispatcherProvider.dispatcher()) {
                SuperPKSearchSuccess(result, viewModel)
            }
        }
        else -> result.message?.let { message ->
            viewModel.state.value = StreamMessageState(message)
        }
    }
}
