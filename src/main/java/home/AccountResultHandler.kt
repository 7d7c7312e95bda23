package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiError
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Posts the requests to be unblocked. */
class AccountResultHandler(
    private val viewModel: AccountViewModel,
    completion: Continuation<Unit>?,
    private val result: ApiError<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.value = UnblockRequestsState(result.data)
    }
}
