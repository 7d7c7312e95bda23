package home

import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/** The home's periodic refresh: the missed calls. */
class HomeRefreshTask(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadMissedCalls()
    }
}
