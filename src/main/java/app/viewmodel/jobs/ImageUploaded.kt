/*
 * Upload result UI state; the random UUID default keeps instances with identical action and url
 * unequal.
 */
package app.viewmodel.jobs

import java.util.UUID

data class ImageUploaded(
    val action: String,
    val url: String,
    val random: String = UUID.randomUUID().toString()
) : UiState()
