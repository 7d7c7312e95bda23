/*
 * Loads the next page of new users after lastStreamerId into streamers, moving the cursor and
 * last-page flag, and on failure publishes the error message.
 */
package home

import a4.ListItemAccessor
import app.taltavan.ui.home.HomeViewModel
import g5.Logger2
import app.taltavan.util.ApiSuccess

suspend fun HomeViewModel.loadStreamerPage() {
    val result = repository.getNewUsersList(lastStreamerId)
    if (result is ApiSuccess) {
        this.isLoading = false
        val page = result.data
        if (page != null) {
            if (!page.isEmpty()) {
                this.lastStreamerId = ListItemAccessor.getFromEnd(page, 1).id
            }
            // A page with fewer than 20 entries is the last one
            this.isLastPage = page.size < 20
            this.streamers.addAll(page)
        }
        Logger2.log(*arrayOfNulls<Any>(0))
        // Set even when data is null, as an empty list; the flag is true only while lastStreamerId
        // is still -1.
        this.state.value = StreamersPageState(page ?: ArrayList(), this.lastStreamerId == -1L)
    } else {
        result.message?.let { message ->
            this.state.value = HomeStateError(message)
        }
    }
}
