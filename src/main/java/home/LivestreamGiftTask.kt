package home

import app.taltavan.data.model.SuccessModel
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.util.ApiErrorWithData

class LivestreamGiftTask(
    private val viewModel: HomeViewModel,
    private val livestreamId: Long,
    private val giftId: Long
) {
    suspend fun run() {
        // livestreamId and giftId are passed through in that order, unchanged.
        val response = viewModel.userRepository.requestLivestreamGift(livestreamId, giftId)
        when (response) {
            is ApiErrorWithData<*> -> {
                (response.data as SuccessModel?)?.let {
                    // Null data leaves state untouched; non-null data must be a SuccessModel
                    // or the cast throws.
                    viewModel.state.value = GiftRequestedState(it)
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
