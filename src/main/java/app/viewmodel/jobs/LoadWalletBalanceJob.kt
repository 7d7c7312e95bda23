/*
 * Fetches the wallet balance when invoked and reports either it or the failure's message through
 * uiState.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

class LoadWalletBalanceJob(private val model: UserViewModel) {
    suspend operator fun invoke() {
        val result = model.repository.getWalletBalance()
        if (result is ApiErrorWithData) {
            // BalanceSuccessCoroutine posts the balance, on the main dispatcher.
            model.runJob(model.dispatchers.main(), BalanceSuccessCoroutine(model, null, result))
        } else {
            // A failure with no message posts nothing and leaves the previous state.
            result.message?.let {
                model.uiState.value = ErrorState(it)
            }
        }
    }
}
