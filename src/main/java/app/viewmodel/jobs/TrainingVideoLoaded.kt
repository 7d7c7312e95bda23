/*
 * Screen state carrying one training video model for the screen.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.TrainingVideoModel

data class TrainingVideoLoaded(val video: TrainingVideoModel) : UiState()
