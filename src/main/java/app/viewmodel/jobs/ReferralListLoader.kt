/*
 * Fetches the referral list for one type and posts it to uiState as SearchResultsSuccess, or
 * ErrorState on failure; null data or a failure without a message posts nothing.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

class ReferralListLoader(
    private val viewModel: UserViewModel,
    private val type: String
) {

    suspend fun load() {
        when (val result = viewModel.repository.getReferralList(type)) {
            is ApiErrorWithData ->
                (result.data as ArrayList<*>?)?.let {
                    viewModel.uiState.value = SearchResultsSuccess(it)
                }
            else -> result.message?.let {
                viewModel.uiState.value = ErrorState(it)
            }
        }
    }
}
