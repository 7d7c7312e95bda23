/*
 * Sends an account number and IFSC through the repository, then posts SuccessModelState or
 * ErrorState to uiState.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

suspend fun updateBankDetailsCoroutine(
    viewModel: UserViewModel,
    accountNumber: String,
    ifsc: String,
) {
    val data = viewModel.repository.updateBankDetails(accountNumber, ifsc)
    val uiState = viewModel.uiState
    // An ApiErrorWithData whose data is not a SuccessModel makes the cast throw, and null data
    // posts nothing.
    when (data) {
        is ApiErrorWithData -> {
            (data.data as SuccessModel?)?.let {
                uiState.value = SuccessModelState(it)
            }
        }
        else -> {
            // A failure without a message emits no event.
            data.message?.let {
                uiState.value = ErrorState(message = it)
            }
        }
    }
}
