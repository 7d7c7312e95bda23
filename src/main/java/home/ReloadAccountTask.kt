/*
 * Fetches profile interests and passes an ApiErrorWithData response to ProfileInterestResultTask,
 * run on the dispatcher from the view model's dispatcherProvider. Any other response posts its
 * non-null message as AccountStateError.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData
import kotlinx.coroutines.withContext

class ReloadAccountTask(
    private val viewModel: AccountViewModel
) {
    suspend fun run() {
        val response = viewModel.repository.getProfileInterest()
        when (response) {
            is ApiErrorWithData<*> -> {
                withContext(viewModel.dispatcherProvider.dispatcher()) {
                    ProfileInterestResultTask(viewModel, response).run()
                }
            }
            else -> {
                response.message?.let { viewModel.state.value = AccountStateError(it) }
            }
        }
    }
}
