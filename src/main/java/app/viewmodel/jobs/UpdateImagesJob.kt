/*
 * Sends the username, image URL and image type to the repository and publishes the returned data
 * as a success state, or the failure message as an error state.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.UpdateImagesBody
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.NetworkSuccess

class UpdateImagesJob(
    private val model: UserViewModel,
    private val username: String,
    private val imageUrl: String,
    private val imageType: String
) {
    suspend operator fun invoke() {
        val result = model.repository.updateImages(
            UpdateImagesBody(username, imageUrl, imageType)
        )
        // A success with null data, or a failure with null message, leaves uiState unchanged.
        if (result is NetworkSuccess) {
            result.data?.let {
                model.uiState.value = UpdateImagesSuccess(it)
            }
        } else {
            result.message?.let {
                model.uiState.value = ErrorState(it)
            }
        }
    }
}
