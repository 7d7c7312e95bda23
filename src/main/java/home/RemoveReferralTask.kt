package home

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

class RemoveReferralTask(
    private val viewModel: AccountViewModel,
    private val referralId: Long
) {
    suspend fun run() {
        // referralId is passed to removeReferral unchanged.
        val response = viewModel.repository.removeReferral(referralId)
        when (response) {
            is ApiErrorWithData<*> -> {
                (response.data as SuccessModel?)?.let {
                    // A SuccessModel is published as ReferralRemovedState; null data leaves the
                    // state unchanged.
                    viewModel.state.value = ReferralRemovedState(it)
                }
            }

            else -> {
                response.message?.let { viewModel.state.value = AccountStateError(it) }
            }
        }
    }
}
