package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Rejects the unblock request with the given id and posts the result or the error message.
 */
internal suspend fun RejectUnblockRequestJob(model: AccountViewModel, requestId: Long) {
    // Null data on success or a null message on failure leaves the state unchanged.
    when (val outcome = model.repository.rejectUnblockRequest(requestId)) {
        is ApiErrorWithData -> outcome.data?.let { model.state.setValue(UnblockRequestRejectedState(it)) }
        else -> outcome.message?.let { model.state.setValue(AccountStateError(it)) }
    }
}
