package home

import app.taltavan.ui.home.HomeViewModel
import g5.Logger2
import app.taltavan.util.ApiErrorWithData

/**
 * Submits the voice call checkbox value; a failure posts its message to the error state.
 */
internal suspend fun VoiceCallCheckBoxJob(model: HomeViewModel, checked: Boolean) {
    // Success is only logged and posts no state; a failure with no message is dropped.
    when (val outcome = model.userRepository.submitVoiceCallCheckBox(checked)) {
        is ApiErrorWithData -> Logger2.log()
        else -> outcome.message?.let { model.errorState.setValue(LoadingErrorState(it)) }
    }
}
