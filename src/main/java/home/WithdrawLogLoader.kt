/*
 * Pages withdraw logs from lastWithdrawLogId, appends each page to withdrawLogs and posts it as
 * WithdrawLogState. A message from another result becomes AccountStateError.
 */
package home

import app.taltavan.util.ApiErrorWithData
import app.taltavan.data.model.WithdrawLogModel
import app.taltavan.ui.home.AccountViewModel
import a4.ListItemAccessor

internal suspend fun loadWithdrawLog(viewModel: AccountViewModel) {
	val result = viewModel.repository.fetchWithdrawLog(
		viewModel.lastWithdrawLogId
	)

	if (result is ApiErrorWithData) {
		viewModel.isWithdrawLogLoading = false
		val data = result.data as ArrayList<WithdrawLogModel>?
		if (data != null) {
			if (data.isNotEmpty()) {
				// This id is the cursor for the next fetch. An empty page keeps the old cursor.
				viewModel.lastWithdrawLogId = ListItemAccessor.getFromEnd(data, 1).id
			}
			val lastPage: Boolean
			// A page under 20 items ends paging. For example, 12 items or 0 items set
			// hasMoreWithdrawLogs false, while exactly 20 keeps it true.
			if (data.size < 20) {
				lastPage = true
			} else
				lastPage = false
			viewModel.hasMoreWithdrawLogs = !lastPage
			viewModel.withdrawLogs.addAll(data)
		}
		val data2 = result.data as ArrayList<WithdrawLogModel>?
		if (data2 != null) {
			viewModel.state.value = WithdrawLogState(data2)
			return
		}
	} else {
		val msg = result.message
		if (msg != null) {
			viewModel.state.value = AccountStateError(msg)
			return
		}
	}
}
