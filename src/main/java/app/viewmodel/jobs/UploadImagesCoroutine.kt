/*
 * Sends a form's fields and images through ImageUploadJob, uploading any newly picked files first.
 */
package app.viewmodel.jobs

import androidx.lifecycle.viewModelScope
import app.taltavan.ui.user.UserViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.taltavan.util.LoadResult
import app.taltavan.util.UiStatus

/**
 * When picked is non-empty, those files are uploaded first and the collector builds the
 * final list. Otherwise images is filtered and sent directly.
 */
suspend fun UploadImagesCoroutine(
    images: List<String?>,
    picked: List<String?>,
    viewModel: UserViewModel,
    title: String?,
    subtitle: String?,
    category: String?,
    note: String?,
    link: String?,
    code: String?,
    keepExisting: Boolean
) {
    // This filtered list is used only when nothing is picked. Otherwise the collector gets the
    // unfiltered images and filters the merged list itself.
    val imageUrls = images
        .filterNotNull()
        .filterNot { it.endsWith(".mp4") }

    val joinedImages = imageUrls.joinToString(",")

    if (picked.isNotEmpty()) {
        // collect suspends until the upload flow completes, so this call returns only after every
        // upload state has been handled.
        viewModel.repository.uploadFiles("DEFAULT", picked).collect(
            ImageUploadCollector(viewModel, keepExisting, images, title, subtitle, category, note, link, code)
        )
    } else {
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
        // As in the collector, SUCCESS is posted after 100 ms without waiting for the launched job
        // to finish.
        delay(100)
        viewModel.postLoadResult(LoadResult(UiStatus.SUCCESS, null, null))
    }
}
