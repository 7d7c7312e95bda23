/*
 * Fetches the game transaction logs that follow lastTransactionId, appends them to transactions,
 * advances the cursor and last-page flag, and publishes the page as success state; on failure the
 * message becomes an error state.
 */
package home

import a4.ListItemAccessor
import app.taltavan.ui.home.AccountViewModel
import g5.Logger2
import app.taltavan.util.ApiSuccess

suspend fun AccountViewModel.loadGameTransactionLogs() {
    val result = repository.getGameTransactionLogs(lastTransactionId)
    if (result is ApiSuccess) {
        this.isLoading = false
        result.data?.let { page ->
            if (!page.isEmpty()) {
                // Skipped on an empty page, so the cursor stays where it was.
                this.lastTransactionId = ListItemAccessor.getFromEnd(page, 1).id
            }
            Logger2.log(*arrayOfNulls<Any>(0))
            // A page with fewer than 50 entries is the last one
            this.isLastPage = page.size < 50
            this.transactions.addAll(page)
        }
        result.data?.let { log ->
            this.state.value = GetGameTransactionLogsSuccess(log)
        }
    } else {
        result.message?.let { message ->
            this.state.value = AccountStateError(message)
        }
    }
}
