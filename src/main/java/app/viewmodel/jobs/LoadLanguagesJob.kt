/*
 * Fetches the language list from the repository and publishes it as a success state, or the
 * failure message as an error state.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.NetworkSuccess

class LoadLanguagesJob(private val model: UserViewModel) {
    suspend operator fun invoke() {
        val result = model.repository.getLanguages()
        if (result is NetworkSuccess) {
            result.data?.let {
                model.uiState.value = LanguageListSuccess(it)
            }
        } else {
            result.message?.let {
                model.uiState.value = ErrorState(it)
            }
        }
    }
}
