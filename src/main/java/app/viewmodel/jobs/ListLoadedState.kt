/*
 * UI state holding a loaded list whose element type is unchecked.
 */
package app.viewmodel.jobs

data class ListLoadedState(val list: ArrayList<*>) : UiState()
