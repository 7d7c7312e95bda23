/*
 * Maps upload states from a Flow to LoadResult values on UserViewModel: progress becomes LOADING
 * with a percent, a finished upload triggers a saving call whose outcome becomes SUCCESS or ERROR,
 * an ErrorResult becomes ERROR, and anything else RESET. States are handled one at a time in
 * collection order, and the success branch holds the collector until uploadMediaFile returns.
 */
package app.viewmodel.jobs

import analytics.AnalyticsHolder
import app.taltavan.data.model.MediaFileBody
import app.taltavan.data.model.UploadSuccess
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.DownloadProgressState
import app.taltavan.util.DownloadState
import app.taltavan.util.ErrorResult
import app.taltavan.util.LoadResult
import app.taltavan.util.UiStatus
import app.taltavan.util.UploadSuccessState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each DownloadState into a LoadResult on the view model. On success it passes the merged
 * URL lists to uploadMediaFile.
 */
class UploadProgressCollector(
    private val viewModel: UserViewModel,
    private val uploadedUrls: ArrayList<String>,
    private val existingUrls: List<String>,
    private val uploadKey: String,
    private val uploadId: String
) : FlowCollector<DownloadState> {

    suspend fun handleUploadState(state: DownloadState) {
        when (state) {
            is DownloadProgressState -> {
                // For example, progress 50 of totalSize 200 gives 25.0; progress 0 of totalSize 0
                // gives NaN, which becomes 5.0.
                var percent = state.progress * 100.00 / state.totalSize
                // Replace undefined, zero and small percentages with fixed values
                if (percent.isNaN()) {
                    percent = 5.0
                } else if (percent < 10.0) {
                    // For example, 3 of 100 gives 3.0 percent, which is reported as 10.0.
                    percent = 10.0
                }
                viewModel.postLoadResult(
                    LoadResult(
                        UiStatus.LOADING,
                        percent,
                        null
                    )
                )
                AnalyticsHolder.logger.log()
            }

            is UploadSuccessState -> {
                // The first already-uploaded URL decides the order: if it contains http, the new
                // URLs from state.data come first, else existingUrls do. With existingUrls [a] and
                // new [b], the result is [b, a] or [a, b].
                val all = if (uploadedUrls.firstOrNull()?.contains("http") == true) {
                    (state.data as List<UploadSuccess>).map { it.url } + existingUrls
                } else {
                    existingUrls + (state.data as List<UploadSuccess>).map { it.url }
                }
                AnalyticsHolder.logger.log(all.toString())

                // Splitting is by the .mp4 substring: [x.jpg, y.mp4, z.png] gives images
                // x.jpg,z.png and video y.mp4; with no match either string is empty.
                val imageUrls = all.filterNotNull().filter { !it.contains(".mp4") }
                    .joinToString(",")
                AnalyticsHolder.logger.log("images $imageUrls")
                val videoUrl = all.filterNotNull().filter { it.contains(".mp4") }
                    .joinToString(",")

                // The call is awaited: SUCCESS is posted once it has saved, else its reason as ERROR.
                val saved = viewModel.repository.uploadMediaFile(
                        MediaFileBody(
                        key = uploadKey,
                        videos = videoUrl,
                        images = imageUrls,
                        id = uploadId
                    ))
                viewModel.postLoadResult(
                    if (saved is ApiErrorWithData) LoadResult(UiStatus.SUCCESS, null, null)
                    else LoadResult(UiStatus.ERROR, null, Throwable(saved.message))
                )
            }

            is ErrorResult -> {
                viewModel.postLoadResult(LoadResult(UiStatus.ERROR, null, state.error))
                AnalyticsHolder.logger.log(state.error.toString())
            }

            else -> viewModel.postLoadResult(LoadResult(UiStatus.RESET, null, null))
        }
    }

    /**
     * Delegating emit lets this object be passed straight to Flow.collect, so each emitted
     * DownloadState goes through handleUploadState.
     */
    override suspend fun emit(value: DownloadState) = handleUploadState(value)
}
