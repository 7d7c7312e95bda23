package home

import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/** Posts the premium-only calls setting that the server accepted. */
class CallsForPremiumTask(
    private val viewModel: HomeViewModel,
    private val onlyPremium: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.value = CallsForPremiumState(onlyPremium)
    }
}
