package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import kotlinx.coroutines.withContext
import app.taltavan.util.NetworkSuccess

class LoadUserDetailsJob(private val model: UserViewModel) {
    suspend operator fun invoke() {
        val result = model.walletRepository.getWalletBalance()
        if (result is NetworkSuccess) {
            // Success is posted even when data is null, and the assignment runs on the dispatcher
            // from dispatcherProvider.
            withContext(model.dispatcherProvider.provide()) {
                model.liveState.value = BalanceSuccessCoroutine(result.data)
            }
        } else {
            result.message?.let {
                model.liveState.value = ErrorState(it)
            }
        }
    }
}
