package home

import app.taltavan.util.ApiErrorWithData
import app.taltavan.ui.home.AccountViewModel
import kotlinx.coroutines.withContext

internal suspend fun combineAccountLoads(viewModel: AccountViewModel) {
	// The two requests run one after the other, not in parallel.
	val result = viewModel.repository.getProfileInterest()
	val secondaryInterests = viewModel.repository.getInterests()
	// Merging needs both results; if either fails, the failed one's message is reported.
	if (result is ApiErrorWithData && secondaryInterests is ApiErrorWithData) {
		withContext(
			viewModel.dispatcherProvider.dispatcher(),
			InterestsMergeTask(viewModel, result, secondaryInterests)
		)
	} else {
		val msg = result.message ?: secondaryInterests.message
		// With no message from either request, state stays unchanged.
		if (msg != null) {
			viewModel.state.value = AccountStateError(msg)
			return
		}

	}

}
