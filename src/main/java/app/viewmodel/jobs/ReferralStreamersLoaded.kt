/*
 * Screen state holding a list; data-class equality compares the list contents.
 */
package app.viewmodel.jobs

data class ReferralStreamersLoaded(val list: ArrayList<Any>) : UiState()
