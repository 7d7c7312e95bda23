/*
 * Fetches the wallet balance and publishes it as BalanceLoaded, or the failure message as
 * StreamMessageState, on the view model's uiState.
 */
package livestream

import app.taltavan.data.model.Balance
import app.taltavan.ui.livestreaming.LiveStreamViewModel
import network.ApiSuccess

internal suspend fun kotlinx.coroutines.CoroutineScope.loadBalance(
    viewModel: LiveStreamViewModel,
) {
    when (val result = viewModel.apiRepository.getWalletBalance()) {
        is ApiSuccess -> {
            val data: Balance? = result.data
            // A success with null data leaves uiState unchanged.
            if (data != null) {
                viewModel.uiState.value = BalanceLoaded(data)
            }
        }
        else -> result.message?.let { message ->
            viewModel.uiState.value = StreamMessageState(message)
        }
    }
}
