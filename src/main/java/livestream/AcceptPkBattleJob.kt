package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Accepts a PK battle and publishes either the accepted battle or the error message.
 */
suspend fun acceptPkBattleJob(viewModel: LiveStreamViewModel, roomId: String, opponentId: String) {
    when (val result = viewModel.repository.acceptPkBattle(roomId, opponentId)) {
        is ApiErrorWithData -> result.data?.let {
            viewModel.uiState.value = PkBattleAcceptedState(battle = it)
        }
        else -> result.message?.let {
            viewModel.uiState.value = PkBattleErrorState(message = it)
        }
    }
}
