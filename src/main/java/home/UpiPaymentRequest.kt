/*
 * Sends a UPI payment screenshot's URL through the account repository, then posts
 * UpiPaymentSentState with the returned model or AccountStateError with the failure message.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiSuccess

suspend fun UpiPaymentRequest(viewModel: AccountViewModel, screenshotUrl: String) {
    val result = viewModel.repository.uploadUpiPayment(screenshotUrl)
    if (result is ApiSuccess) {
        // Success with null data posts nothing.
        result.data?.let { successModel ->
            viewModel.state.value = UpiPaymentSentState(successModel)
        }
    } else {
        // A failure with a null message also emits no state.
        result.message?.let { message ->
            viewModel.state.value = AccountStateError(message)
        }
    }
}
