/*
 * UiState posted by loadUserProfile holding the fetched streamer profile data.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel

data class StreamerSuccess(val data: SuccessModel) : UiState()
