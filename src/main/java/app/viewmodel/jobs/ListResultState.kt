/*
 * UI state holding a result list whose element type is unchecked.
 */
package app.viewmodel.jobs

data class ListResultState(val list: ArrayList<*>) : UiState()
