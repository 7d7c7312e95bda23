/*
 * Asks the repository to switch the call between audio and video, but only once video details are
 * loaded, and posts the reply or the failure message as UI state.
 */
package callbacks

import app.taltavan.data.model.AudioVideoSwitchRequestModel
import app.taltavan.ui.call.CallViewModel
import resource.Success

class RequestAudioVideoSwitchTask(
    private val model: CallViewModel,
    private val callId: Long
) {
    suspend operator fun invoke() {
        if (model.videoDetails == null) return
        when (val updResult = model.repository.requestAudioVideoSwitch(callId)) {
            is Success<*> -> {
                (updResult.data as AudioVideoSwitchRequestModel?)?.let {
                    model.uiState.value = AudioVideoSwitchState(it)
                }
            }

            else -> {
                // Failures appear here as ErrorState, not as the toast state the fetch tasks use.
                updResult.message?.let { model.uiState.value = ErrorState(it) }
            }
        }
    }
}
