package home

import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Posts the city's visibility that the server accepted. */
class ModelSubscriber(
    private val viewModel: HomeViewModel,
    completion: Continuation<Unit>?,
    private val hide: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.value = CityHiddenState(hide)
    }
}
