/*
 * Calls unblockUser and, on success, passes the result to UnblockRequestsTask run on the IO
 * dispatcher; on failure publishes its message as an account error.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiSuccess

suspend fun AccountViewModel.loadUnblockRequests() {
    val result = repository.unblockUser()
    if (result is ApiSuccess) {
        withContext(this.dispatcherProvider.io(), UnblockRequestsTask(this, result))
    } else {
        result.message?.let { message ->
            this.state.value = AccountStateError(message)
        }
    }
}
