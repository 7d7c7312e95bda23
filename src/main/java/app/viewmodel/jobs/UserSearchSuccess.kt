/*
 * Search results UI state; random defaults to the list's string form at creation.
 */
package app.viewmodel.jobs

data class UserSearchSuccess(
    val list: ArrayList<*>, val refresh: Boolean
    , val random: String = list.toString()
) : UiState()
