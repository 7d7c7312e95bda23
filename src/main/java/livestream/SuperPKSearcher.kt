package livestream

import app.taltavan.ui.livestreaming.SuperPKViewModel
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiErrorWithData

internal suspend fun kotlinx.coroutines.CoroutineScope.searchSuperPk(
    viewModel: SuperPKViewModel,
    query: String,
) {
    when (val result = viewModel.searchApi.f(query)) {
        is ApiErrorWithData -> {
            // Success handling runs on the provider's dispatcher; failures reach state only when a
            // message is present.
            withContext(viewModel.dispatcherProvider.main()) {
                SuperPKSearchSuccess(result, viewModel)
            }
        }
        else -> result.message?.let { message ->
            viewModel.state.value = StreamMessageState(message)
        }
    }
}
