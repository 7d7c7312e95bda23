/*
 * Saves the profile, either directly or through an upload. With no new files, it splits the stored
 * URLs into comma-joined image and video strings by ".mp4" and calls updateProfile at once. This
 * path posts no LoadResult and uses languages without the languagesEnabled check. Otherwise it
 * uploads the files and lets MediaUploadCollector merge, split and save as each state arrives.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import analytics.AnalyticsHolder

/**
 * Saves the profile, uploading newImages first when there are any. images holds URLs already
 * stored; order's first entry decides whether uploads go before or after them.
 */
suspend fun uploadMediaCoroutine(
    newImages: List<String>,
    images: List<String>,
    viewModel: UserViewModel,
    description: String,
    tags: List<String>,
    category: String,
    location: String,
    phone: String,
    languages: List<String>,
    isPublic: Boolean,
    isEnabled: Boolean,
    order: ArrayList<String>,
) {
    when (newImages.isEmpty()) {
        true -> {
            val filter = images.filterNotNull().filter { !it.contains(".mp4") }
            val imagesUrls = filter.joinToString(",")
            AnalyticsHolder.logger.log()
            val filterVideos = images.filterNotNull().filter { it.contains(".mp4") }
            val videoUrls = filterVideos.joinToString(",")
            viewModel.updateProfile(
                imageSplit = imagesUrls,
                description = description,
                clipSplit = videoUrls,
                tags = tags,
                categoryId = category,
                locale = location,
                numbers = phone,
                languages = languages,
                isPublic = isPublic,
            )
        }
        else -> {
            // collect suspends this coroutine until the upload flow completes, with every emitted
            // state handled in turn by the collector.
            viewModel.repository.uploadFiles("DEFAULT", newImages).collect(
                MediaUploadCollector(
                    viewModel,
                    order,
                    images,
                    description,
                    tags,
                    category,
                    location,
                    phone,
                    languages,
                    isPublic,
                    isEnabled
                )
            )
        }
    }
}
