/*
 * Sends the onlyPremium flag through the user repository. An ApiErrorWithData result logs a screen
 * and runs CallsForPremiumTask on the provider's dispatcher, while another result with a message
 * is posted to callErrorState.
 */
package home

import analytics.AnalyticsHolder
import app.taltavan.util.ApiErrorWithData
import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.withContext

internal suspend fun updateCallsForPremium(
	homeViewModel: HomeViewModel,
	onlyPremium: Boolean
) {
	// onlyPremium goes both to the repository and to the follow-up task.
	val result = homeViewModel.userRepository.callOnlyPremiumUser(onlyPremium)
	if (result is ApiErrorWithData) {
		AnalyticsHolder.logger.logScreen()
		withContext(
			homeViewModel.dispatcherProvider.dispatcher(),
			CallsForPremiumTask(homeViewModel, onlyPremium)
		)
	} else {
		val msg = result.message
		// A result with no message leaves callErrorState unchanged.
		if (msg != null) {
			homeViewModel.callErrorState.value = CallErrorState(msg);
			return
		}
	}
}
