/*
 * Screen state whose payload is typed Any, so receivers must cast data.
 */
package app.viewmodel.jobs

data class UpdateImagesSuccess(val data: Any) : UiState()
