/*
 * Single shared UI state meaning a job is in progress.
 */
package app.viewmodel.jobs

object Loading : UiState()
