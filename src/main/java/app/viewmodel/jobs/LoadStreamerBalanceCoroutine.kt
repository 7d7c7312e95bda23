/*
 * Fetches a streamer's details and then the wallet balance, one after the other, and posts
 * StreamerBalanceLoaded when both calls return data.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.Balance
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

suspend fun UserViewModel.LoadStreamerBalanceCoroutine(viewModel: UserViewModel, streamerId: Long) {
    val streamerResult = viewModel.repository.fetchStreamerDetails(streamerId)
    val walletResult = viewModel.repository.getWalletBalance()

    // When both results are ApiErrorWithData, the streamer is stored even if it is null, but state
    // is posted only when both values are non-null. Otherwise only the streamer result's message,
    // if any, is posted.
    if (streamerResult is ApiErrorWithData<*> && walletResult is ApiErrorWithData<*>) {
        val streamer = streamerResult.data as StreamerModel?
        viewModel.streamer = streamer
        val wallet = walletResult.data as Balance?

        if (streamer != null && wallet != null) {
            viewModel.uiState.setValue(
                StreamerBalanceLoaded(
                    streamer,
                    wallet
                )
            )
        }
    } else {
        streamerResult.message?.let { viewModel.uiState.setValue(ErrorState(message = it)) }
    }
}
