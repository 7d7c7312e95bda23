package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Unblocks the streamer with the given id and posts the result or the error message.
 */
internal suspend fun UnblockStreamerJob(model: AccountViewModel, streamerId: Long) {
    // Null data on success or a null message on failure leaves the state unchanged.
    when (val outcome = model.repository.unblockStreamer(streamerId)) {
        is ApiErrorWithData -> outcome.data?.let { model.state.setValue(StreamerUnblockedState(it)) }
        else -> outcome.message?.let { model.state.setValue(AccountStateError(it)) }
    }
}
