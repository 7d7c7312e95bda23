/*
 * Fetches agent support data and posts GroupListState when an ApiErrorWithData result carries
 * data, or AccountStateError when another result carries a message.
 */
package home

import app.taltavan.util.ApiErrorWithData
import app.taltavan.ui.home.AccountViewModel

internal suspend fun loadGroupList(viewModel: AccountViewModel) {
	val result = viewModel.repository.getAgentSupport()
	if (result is ApiErrorWithData) {
		val data = result.data
		if (data != null) {
			viewModel.state.value = GroupListState(data)
			return
		}
	} else {
		val msg = result.message
		if (msg != null) {
			viewModel.state.value = AccountStateError(msg);
			return
		}
	}
}
