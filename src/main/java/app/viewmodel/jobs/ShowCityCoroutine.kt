/*
 * Asks the repository to fetch or hide the city according to show. On ApiSuccess it runs
 * SetShowCityCoroutine on the io dispatcher.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import util.ApiSuccess

suspend fun showCityCoroutine(model: UserViewModel, show: Boolean): Unit {
    val result = if (show)
            model.repository.fetchCity()
        else
            model.repository.hideCity()
        when (result) {
            is ApiSuccess -> {
                model.runJob(model.dispatchers.io(), SetShowCityCoroutine(model, null, show))
            }

            else -> {
                // A failure without a message leaves uiState unchanged.
                result.message?.let { model.uiState.value = ErrorState(it) }
            }
        }
}
