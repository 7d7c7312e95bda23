/*
 * Loads a training video through KycUpdateViewModel's repository and emits the outcome to
 * liveState. Loading is emitted before the call, so a null success payload leaves Loading as the
 * latest emission.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.TrainingVideoModel
import app.taltavan.ui.user.KycUpdateViewModel
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode

class KycTrainingVideoLoader(
    private val viewModel: KycUpdateViewModel,
    private val videoId: Long,
    private val videoList: ArrayList<TrainingVideoModel>
) {

    suspend fun load() {
        viewModel.liveState.emit(Loading)
        when (val result = viewModel.repository.fetchTrainingVideoList(videoId,videoList)) {
            is ApiErrorWithData ->
                (result.data as TrainingVideoModel?)?.let {
                    viewModel.liveState.emit(
                        TrainingVideoLoaded(
                            it
                        )
                    )
                }
            is ApiErrorWithDefaultCode -> {
                // A failure without a message still emits ErrorState, with an empty string; any
                // other result type emits nothing after Loading.
                viewModel.liveState.emit(ErrorState(result.message ?: ""))
            }
        }
    }
}
