package home

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

class LoadDetailTask(
    private val viewModel: AccountViewModel,
    private val value: Long
) {
    suspend fun run() {
        // value is passed to removeReferral unchanged.
        val response = viewModel.repository.removeReferral(value)
        when (response) {
            is ApiErrorWithData<*> -> {
                (response.data as SuccessModel?)?.let {
                    // A SuccessModel is published as ReferralRemovedState; null data leaves the state
                    // unchanged.
                    viewModel.state.value = ReferralRemovedState(it)
                }
            }

            else -> {
                response.message?.let { viewModel.state.value = AccountStateError(it) }
            }
        }
    }
}
