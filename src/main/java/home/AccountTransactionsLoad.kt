package home

import a4.ListItemAccessor
import app.taltavan.data.model.GameTransactionLogModel
import app.taltavan.ui.home.AccountViewModel
import g5.Logger2
import app.taltavan.util.ApiSuccess

/**
 * Requests the page after lastTransactionId. Null data skips the cursor, the paging flags and the
 * success state.
 */
suspend fun AccountViewModel.loadGameTransactionLogs() {
    val repository = this.repository
    val lastId = this.lastTransactionId
    val result = repository.getGameTransactionLogs(lastId)
    if (result is ApiSuccess) {
        this.isLoading = false
        (result.data as ArrayList<GameTransactionLogModel>?)?.let { tracks ->
            if (!tracks.isEmpty()) {
                // The last entry's id becomes the next cursor; an empty page keeps the previous
                // one.
                this.lastTransactionId = (ListItemAccessor.getFromEnd(tracks, 1) as GameTransactionLogModel).id
            }
            tracks.size
            Logger2.log(*arrayOfNulls<Any>(0))
            // A page with fewer than 50 entries is the last one
            this.isLastPage = tracks.size < 50
            // Entries are appended, so earlier pages stay in the list.
            this.transactions.addAll(tracks)
        }
        (result.data as ArrayList<GameTransactionLogModel>?)?.let { log ->
            this.state.value = GetGameTransactionLogsSuccess(log)
        }
    } else {
        result.message?.let { message ->
            this.state.value = AccountStateError(message)
        }
    }
}
