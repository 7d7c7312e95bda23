package home

import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/** Posts the city's visibility that the server accepted. */
class CityHiddenTask(
    private val viewModel: HomeViewModel,
    private val hide: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.value = CityHiddenState(hide)
    }
}
