/*
 * Posts an already fetched response's data as InterestsState, passing null where
 * InterestsMergeTask passes the interests to choose from.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

/** Posts the account's own interests. */
class ProfileInterestResultTask(
    private val viewModel: AccountViewModel,
    private val response: ApiErrorWithData<*>
) {
    fun run() {
        viewModel.state.value = InterestsState(response.data, null)
    }
}
