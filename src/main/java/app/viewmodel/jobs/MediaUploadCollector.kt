/*
 * Consumes the states of a media upload flow and turns each one into a LoadResult on the view
 * model. Progress states become a percentage for a loading bar. A success state merges the
 * uploaded URLs with the existing ones in the order chosen by order, splits them into image and
 * video lists, and saves the profile through updateProfile before posting SUCCESS. Error states
 * post ERROR with their error, and any other state posts RESET.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.UploadSuccess
import app.taltavan.ui.user.UserViewModel
import analytics.AnalyticsHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.taltavan.util.DownloadProgressState
import app.taltavan.util.DownloadState
import app.taltavan.util.ErrorResult
import app.taltavan.util.LoadResult
import app.taltavan.util.UiStatus
import app.taltavan.util.UploadSuccessState

class MediaUploadCollector(
    private val viewModel: UserViewModel,
    private val order: ArrayList<String>,
    private val existingUrls: List<String>,
    private val description: String,
    private val tags: List<String>,
    private val category: String,
    private val location: String,
    private val phone: String,
    private val languages: List<String>,
    private val isPublic: Boolean,
    private val isEnabled: Boolean,
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        handleUploadState(value)
    }

    suspend fun handleUploadState(state: DownloadState) {
        when (state) {
            is DownloadProgressState -> {
                // Progress as a percentage of totalSize. For example, 30 of 200 gives 15.0 and is
                // shown as is, while 3 of 200 gives 1.5 and is raised to 10. When both values are
                // 0, the result is NaN.
                var value = state.progress * 100.0 / state.totalSize

                // Early values are raised so the bar visibly moves: NaN shows 5, anything under 10
                // shows 10.
                if (value.isNaN()) {
                    value = 5.0
                } else if (value < 10.0) {
                    value = 10.0
                }
                viewModel.postLoadResult(
                    LoadResult(
                        UiStatus.LOADING,
                        value,
                        null
                    )
                )
                AnalyticsHolder.logger.log()
            }

            is UploadSuccessState -> {
                val successData = state.data as List<UploadSuccess>

                // Only the first entry of order decides the order of old and new URLs.
                val remote = order.firstOrNull()
                val uploadUrls = when {
                    remote != null && remote.contains("http") -> {
                        // the first URL is remote: new uploads go before the existing ones
                        successData.map { it.url } + existingUrls
                    }

                    else -> {
                        // Covers an empty order and a first entry without "http". Existing [a.jpg]
                        // with uploaded [b.mp4] gives [a.jpg, b.mp4].
                        existingUrls + successData.map { it.url }
                    }
                }
                AnalyticsHolder.logger.log()
                val languagesEnabled = viewModel.languagesEnabled
                // A URL counts as a video if it contains ".mp4" anywhere, and every other URL
                // counts as an image. [a.jpg, b.mp4, c.png] yields "a.jpg,c.png" and "b.mp4". An
                // empty list yields "".
                val filter = uploadUrls.filterNotNull().filter { !it.contains(".mp4") }
                val imagesUrls = filter.joinToString(",")
                AnalyticsHolder.logger.log()

                val filterVideos = uploadUrls.filterNotNull().filter { it.contains(".mp4") }
                val videoUrls = filterVideos.joinToString(",")
                // Only when languagesEnabled is true are the chosen languages sent. In every other
                // case an empty list replaces them, and all other fields are passed unchanged.
                when (languagesEnabled) {
                    true -> viewModel.updateProfile(
                        imageSplit = imagesUrls,
                        clipSplit = videoUrls,
                        description = description,
                        tags = tags,
                        categoryId = category,
                        locale = location,
                        numbers = phone,
                        languages = languages,
                        isPublic = isPublic,
                    )

                    else -> viewModel.updateProfile(
                        imageSplit = imagesUrls,
                        clipSplit = videoUrls,
                        description = description,
                        tags = tags,
                        categoryId = category,
                        locale = location,
                        numbers = phone,
                        languages = ArrayList(),
                        isPublic = isPublic
                    )
                }

                // SUCCESS is posted only after updateProfile has returned and a further 100 ms
                // pause has passed.
                delay(100L)
                viewModel.postLoadResult(
                    LoadResult(
                        UiStatus.SUCCESS,
                        null,
                        null
                    )
                )
            }

            is ErrorResult -> {
                // The error from the state is passed through to observers unchanged.
                viewModel.postLoadResult(
                    LoadResult(
                        UiStatus.ERROR,
                        null,
                        state.error
                    )
                )
                AnalyticsHolder.logger.log()
            }

            else -> {
                // Any state that is neither progress, success nor error clears the load status.
                viewModel.postLoadResult(
                    LoadResult(
                        UiStatus.RESET,
                        null,
                        null
                    )
                )
            }
        }
    }
}
