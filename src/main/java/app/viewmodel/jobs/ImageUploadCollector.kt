/*
 * Turns the states of a file-upload flow into load results on the view model. On success it also
 * starts the job that sends the form fields with the merged image list. Each emitted state goes
 * through emit into handleUploadState. Success launches ImageUploadJob and then posts SUCCESS, an
 * error posts ERROR with its error, progress posts LOADING with a percentage, and the idle state
 * posts nothing.
 */
package app.viewmodel.jobs

import androidx.lifecycle.viewModelScope
import app.taltavan.data.model.UploadSuccess
import app.taltavan.ui.user.UserViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import analytics.AnalyticsHolder
import app.taltavan.util.DownloadIdleState
import app.taltavan.util.DownloadProgressState
import app.taltavan.util.DownloadState
import app.taltavan.util.ErrorResult
import app.taltavan.util.LoadResult
import app.taltavan.util.UiStatus
import app.taltavan.util.UploadSuccessState

class ImageUploadCollector(
    private val viewModel: UserViewModel,
    private val keepExisting: Boolean,
    private val existingImages: List<String?>,
    private val title: String?,
    private val subtitle: String?,
    private val category: String?,
    private val note: String?,
    private val link: String?,
    private val code: String?,
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        handleUploadState(value)
    }

    suspend fun handleUploadState(result: DownloadState){
        when (result) {
            is UploadSuccessState -> {
                val uploadedUrls = (result.data as List<UploadSuccess>).map { it.url }
                // With keepExisting true the uploaded URLs come first: uploaded [a] with existing
                // [b] gives [a, b], and otherwise it gives [b, a].
                val allImages = if (keepExisting) {
                    uploadedUrls + existingImages
                } else {
                    existingImages + uploadedUrls
                }

                AnalyticsHolder.logger.log("imageupload Alll_images: $allImages")

                // Nulls and entries ending in .mp4 are removed only after the log above, so that
                // log still shows them.
                val imageUrls = allImages
                    .filterNotNull()
                    .filterNot { it.endsWith(".mp4") }

                val joinedImages = imageUrls.joinToString(",")

                AnalyticsHolder.logger.log("images $joinedImages")

                // The job is launched in viewModelScope, so this collector does not wait for it,
                // and SUCCESS is posted after the fixed 100 ms pause whether or not the job has
                // finished.
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.ImageUploadJob(
                        viewModel = viewModel,
                        category = category,
                        subtitle = subtitle,
                        title = title,
                        images = joinedImages,
                        note = note,
                        link = link,
                        code = code
                    )
                }
                delay(100)
                viewModel.postLoadResult(LoadResult(UiStatus.SUCCESS, null, null))
            }
            is ErrorResult -> {
                viewModel.postLoadResult(LoadResult(UiStatus.ERROR, null, result.error))
                AnalyticsHolder.logger.log("error_post: Collector ${result.error}")
            }
            is DownloadProgressState -> {
                // Examples: 5 of 200 gives 2.5, which is shown as 10.0. 0 of 0 gives NaN, which is
                // shown as 0.0. 150 of 200 gives 75.0.
                val percent = result.progress.toDouble()*100/result.totalSize.toDouble()
                // Invalid, negative and small percentages are shown as fixed values
                val progress = when {
                    percent.isNaN() -> 0.0
                    percent < 10.0 -> 10.0
                    else -> percent
                }
                viewModel.postLoadResult(LoadResult(UiStatus.LOADING, progress, null))

                AnalyticsHolder.logger.log("error_post: loading ${result.totalSize} -> ${result.progress}")
            }

            is DownloadIdleState -> {}
        }
    }

}
