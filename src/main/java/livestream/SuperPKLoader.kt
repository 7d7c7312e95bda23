package livestream

import app.taltavan.ui.livestreaming.SuperPKViewModel
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiErrorWithData

internal suspend fun kotlinx.coroutines.CoroutineScope.loadSuperPk(
    viewModel: SuperPKViewModel,
) {
    when (val result = viewModel.searchApi.h()) {
        is ApiErrorWithData -> {
            // Success is handled on the provider's dispatcher; a failure updates state only when
            // it carries a message.
            withContext(viewModel.dispatcherProvider.main()) {
                SuperPKLoadSuccess(result, viewModel)
            }
        }
        else -> result.message?.let { message ->
            viewModel.state.value = StreamMessageState(message)
        }
    }
}
