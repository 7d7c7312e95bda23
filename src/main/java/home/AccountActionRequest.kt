package home

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiSuccess

suspend fun AccountViewModel.submitUpiPayment(value: String) {
    val repository = this.repository
    val result = repository.uploadUpiPayment(value)
    if (result is ApiSuccess) {
        (result.data as SuccessModel?)?.let { successModel ->
            this.mutableState.value = ActionSuccess(successModel)
        }
    } else {
        // A failure with a null message also emits no state.
        result.message?.let { message ->
            this.mutableState.value = AccountStateError(message)
        }
    }
}
