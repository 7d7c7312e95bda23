package home

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.util.ApiErrorWithData

class HomeFetchTask(
    private val viewModel: HomeViewModel,
    private val startTime: Long,
    private val endTime: Long
) {
    suspend fun run() {
        // startTime and endTime are passed through in that order, unchanged.
        val response = viewModel.userRepository.requestLivestreamGift(startTime, endTime)
        when (response) {
            is ApiErrorWithData<*> -> {
                (response.data as SuccessModel?)?.let {
                    // Null data leaves state untouched; non-null data must be a SuccessModel
                    // or the cast throws.
                    viewModel.state.value = HomeSuccessState(it)
                }
            }

            else -> {
                response.message?.let {
                    viewModel.state.value = HomeStateError(it)
                }
            }
        }
    }
}
