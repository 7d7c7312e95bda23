/*
 * Requests the payment methods allowed for paymentId, which may be null. It posts
 * PaymentMethodsState when an ApiErrorWithData result has data, or AccountStateError when another
 * result has a message.
 */
package home

import app.taltavan.util.ApiErrorWithData
import app.taltavan.ui.home.AccountViewModel

internal suspend fun loadPaymentMethods(viewModel: AccountViewModel, paymentId: Long?) {
	val apiResult = viewModel.repository.getAllowedPaymentMethods(paymentId)
	if (apiResult is ApiErrorWithData) {
		val data = apiResult.data
		if (data != null) {
			viewModel.state.value = PaymentMethodsState(data)
			return
		}
	} else {
		val msg = apiResult.message
		if (msg != null) {
			viewModel.state.value = AccountStateError(msg);
			return
		}
	}
}
