package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

suspend fun sendSuccessCoroutine(
    viewModel: UserViewModel,
    name: String,
    code: String,
) {
    val data = viewModel.repository.updateBankDetails(name, code)
    val events = viewModel.uiState
    when (data) {
        is ApiErrorWithData -> {
            (data.data as SuccessModel?)?.let {
                events.value = SuccessModelState(it)
            }
        }
        else -> {
            // A failure without a message emits no event.
            data.message?.let {
                events.value = ErrorState(message = it)
            }
        }
    }
}
