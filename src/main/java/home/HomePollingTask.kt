/*
 * Loops every five seconds while the scope is active and launches HomeRefreshTask in the model's
 * own scope once both activeStreamId and activeCallId differ from -1.
 */
package home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun pollHome(scope: CoroutineScope, fragment: HomeFragment) {
	while (scope.isActive) {
		delay(5000L)
		// The view model is fetched again on each pass rather than held across iterations.
		val model = fragment.currentViewModel()
		if (
			model.activeStreamId != -1L && model.activeCallId != -1L
		) {
			model.viewModelScope.launch(
				model.dispatcherProvider.dispatcher(),
				block = HomeRefreshTask(model)
			)
		}
	}
}
