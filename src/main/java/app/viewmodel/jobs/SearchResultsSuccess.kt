/*
 * ReferralListLoader posts this with its list; setting an equal list again won't re-emit on
 * uiState.
 */
package app.viewmodel.jobs

data class SearchResultsSuccess(val list: ArrayList<*>) : UiState()
