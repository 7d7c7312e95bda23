package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.user.KycUpdateViewModel
import app.taltavan.util.ApiErrorWithData

class AnonymousKycLoader(
    private val viewModel: KycUpdateViewModel,
    private val id: String?
) {

    suspend fun load() {
        // A null id is sent as an empty string. Null data, or a failure with no message, posts
        // nothing.
        when (val result = viewModel.repository.applyKycForAnonymous(id ?: "")) {
            is ApiErrorWithData ->
                (result.data as SuccessModel?)?.let {
                    viewModel.liveState.value = ValidationState(it)
                }
            else -> result.message?.let {
                viewModel.liveState.value = ErrorState(it)
            }
        }
    }
}
