/*
 * Success UI state carrying a list whose elements are typed only as Any.
 */
package app.viewmodel.jobs

data class StreamerEarningSuccess(val list: ArrayList<Any>) : UiState()
