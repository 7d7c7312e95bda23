/*
 * loadUnblockRequests runs this on the IO dispatcher through withContext; it posts the successful
 * result's data to the account state as UnblockRequestsState.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiError
import kotlinx.coroutines.CoroutineScope

/** Posts the requests to be unblocked. */
class UnblockRequestsTask(
    private val viewModel: AccountViewModel,
    private val result: ApiError<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.value = UnblockRequestsState(result.data)
    }
}
