/*
 * Sends one media-file upload built from the form fields, then runs a follow-up coroutine on the
 * main dispatcher to handle the reply.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.MediaFileBody
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

/** Posts the uploaded images with the form's fields; the reply is posted on uiState. */
suspend fun UserViewModel.ImageUploadJob(
    viewModel: UserViewModel,
    category: String?,
    subtitle: String?,
    title: String?,
    images: String,
    note: String?,
    link: String?,
    code: String?,
) {
    // MediaFileBody takes title, subtitle and category in that order, not in parameter order, and
    // its fifth field is null.
    val result = viewModel.repository.uploadMediaFile(
        MediaFileBody(title, subtitle, category, images, null, note, link, code)
    )
    viewModel.runJob(
        viewModel.dispatchers.main(),
        if (result is ApiErrorWithData) SuccessUpdateCoroutine(viewModel, null, result)
        else SetStringCoroutine(viewModel, result, null)
    )
}
