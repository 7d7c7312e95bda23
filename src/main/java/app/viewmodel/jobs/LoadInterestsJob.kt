package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.NetworkSuccess

class LoadInterestsJob(private val model: UserViewModel) {
    suspend operator fun invoke() {
        val result = model.repository.getInterests()
        // A success with null data, or a failure with null message, leaves uiState unchanged.
        if (result is NetworkSuccess) {
            result.data?.let {
                model.uiState.value = InterestListSuccess(it)
            }
        } else {
            result.message?.let {
                model.uiState.value = ErrorState(it)
            }
        }
    }
}
