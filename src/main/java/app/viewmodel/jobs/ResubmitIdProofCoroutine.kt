package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import util.ApiSuccess

suspend fun ResubmitIdProofCoroutine(model: UserViewModel, isResubmit: Boolean): Unit {
    // The same flag chooses fetchCity or hideCity and is passed on to SetShowCityCoroutine.
    val observable = if (isResubmit)
            model.repository.fetchCity()
        else
            model.repository.hideCity()
        when (observable) {
            is ApiSuccess -> {
                // The follow-up runs on the io dispatcher, and only after success.
                model.runJob(model.dispatchers.io(), SetShowCityCoroutine(model, null, isResubmit))
            }

            else -> {
                observable.message?.let { model.uiState.value = ErrorState(it) }
            }
        }
}
