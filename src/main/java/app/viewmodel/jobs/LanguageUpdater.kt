/*
 * Sends a language update to the repository. Success is handed to applyLanguageResult on the io
 * dispatcher, suspending until it returns; a failure posts ErrorState to uiState only when it has
 * a message.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.LanguageUpdateModel
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData
import kotlinx.coroutines.withContext

class LanguageUpdater(
    private val viewModel: UserViewModel,
    private val languageUpdate: LanguageUpdateModel
) {

    suspend fun update() {
        when (val result = viewModel.repository.addLanguageFromModel(languageUpdate)) {
            is ApiErrorWithData -> withContext(viewModel.dispatchers.io()) {
                viewModel.applyLanguageResult(result)
            }
            else -> result.message?.let {
                viewModel.uiState.value = ErrorState(it)
            }
        }
    }
}
