package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData
import kotlinx.coroutines.CoroutineScope

/** Posts the interests to choose from together with the account's own ones. */
class InterestsMergeTask(
    private val viewModel: AccountViewModel,
    private val profileInterests: ApiErrorWithData<*>,
    private val interests: ApiErrorWithData<ArrayList<Any>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.value = InterestsState(profileInterests.data, interests.data)
    }
}
