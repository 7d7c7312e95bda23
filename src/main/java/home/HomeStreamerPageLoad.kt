package home

import a4.ListItemAccessor
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.home.HomeViewModel
import logging.Logger2
import app.taltavan.util.ApiErrorWithData

suspend fun HomeViewModel.loadStreamerPage() {
    val repository = this.repository
    val lastId = this.lastStreamerId
    val result = repository.getNewUsersList(lastId)
    if (result is ApiErrorWithData) {
        this.isLoading = false
        val tracks = result.data as ArrayList<StreamerModel>?
        if (tracks != null) {
            if (!tracks.isEmpty()) {
                // The last streamer's id becomes the next cursor; an empty page keeps the old
                // cursor.
                this.lastStreamerId = (ListItemAccessor.getFromEnd(tracks, 1) as StreamerModel).id
            }
            // A page with fewer than 20 entries is the last one
            this.isLastPage = tracks.size < 20
            this.streamers.addAll(tracks)
        }
        this.streamers.size
        Logger2.debug(*arrayOfNulls<Any>(0))
        // A null list is sent as empty. The flag is true for the page asked from the start.
        this.state.value = ClaimBonusSuccess(tracks ?: ArrayList(), lastId == -1L)
    } else {
        result.message?.let { message ->
            this.state.value = HomeStateError(message)
        }
    }
}
