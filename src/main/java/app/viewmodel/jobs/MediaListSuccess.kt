/*
 * Media list UI state; random defaults to the list's string form at creation.
 */
package app.viewmodel.jobs

data class MediaListSuccess(
    val list: ArrayList<*>, val refresh: Boolean = false,
    val forceRefresh: Boolean = false, val random: String = list.toString()
) : UiState()
