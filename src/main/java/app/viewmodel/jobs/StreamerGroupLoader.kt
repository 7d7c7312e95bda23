/*
 * Sends a hi message to a streamer by id and posts the outcome to uiState. On success the returned
 * GroupModel is paired with the same StreamerModel passed in; null data or a messageless failure
 * posts nothing.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

class StreamerGroupLoader(
    private val viewModel: UserViewModel,
    private val streamer: StreamerModel
) {

    suspend fun load() {
        val streamerId = streamer.id
        when (val result = viewModel.repository.sendHiStreamerMessage(streamerId)) {
            is ApiErrorWithData ->
                (result.data as GroupModel?)?.let {
                    viewModel.uiState.value =
                        SendHiUserSuccess(it, streamer)
                }
            else -> result.message?.let {
                viewModel.uiState.value = ErrorState(it)
            }
        }
    }
}
