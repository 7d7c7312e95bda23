/*
 * Fetches withdraw progress and posts WithdrawProgressState, even with null data, for an
 * ApiErrorWithData result. Any other result leaves state unchanged.
 */
package home

import app.taltavan.util.ApiErrorWithData
import app.taltavan.ui.home.AccountViewModel

internal suspend fun loadWithdrawProgress(viewModel: AccountViewModel) {
	val apiResult = viewModel.repository.fetchWithdrawProgress()
	if (apiResult is ApiErrorWithData) {
		val data = apiResult.data
		viewModel.state.value = WithdrawProgressState(data)
		return
	}
}
