/*
 * Sends the new level; on success it flags EarningState for refresh before reloading the account,
 * on failure it publishes the message.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiSuccess

suspend fun AccountViewModel.requestUpdateLevel(level: Long) {
    val result = repository.updateLevel(level)
    if (result is ApiSuccess) {
        EarningState.needsRefresh = true
        refreshAccount()
    } else {
        result.message?.let { message ->
            this.state.value = AccountStateError(message)
        }
    }
}
