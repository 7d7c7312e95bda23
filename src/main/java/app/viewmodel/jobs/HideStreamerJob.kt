/*
 * Asks the repository to hide one streamer, then sets the model's UI state to a hide success
 * carrying that id, or to an error.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.NetworkSuccess

class HideStreamerJob(private val model: UserViewModel, private val streamerId: Long) {
    suspend operator fun invoke() {
        val result = model.repository.hideStreamer(streamerId)
        if (result is NetworkSuccess) {
            model.uiState.value = HideSuccess(streamerId)
        } else {
            // A failure with a null message leaves uiState as it was.
            result.message?.let {
                model.uiState.value = ErrorState(it)
            }
        }
    }
}
