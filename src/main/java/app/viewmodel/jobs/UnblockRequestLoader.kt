/*
 * Sends an unblock request for a streamer id and type, posting UserRequestingUnblockSuccess with
 * the SuccessModel, or ErrorState with the failure message, to uiState; null data or a missing
 * message posts nothing.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

class UnblockRequestLoader(
    private val viewModel: UserViewModel,
    private val streamerId: Long,
    private val type: String
) {

    suspend fun load() {
        when (val result = viewModel.repository.sendUnblockRequestToStreamer(streamerId,type)) {
            is ApiErrorWithData -> (result.data as SuccessModel?)?.let {
                viewModel.uiState.value =
                    UserRequestingUnblockSuccess(it)
            }
            else -> result.message?.let {
                viewModel.uiState.value = ErrorState(it)
            }
        }
    }
}
