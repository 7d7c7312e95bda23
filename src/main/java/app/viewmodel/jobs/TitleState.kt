/*
 * Screen state carrying one title string for the screen to show.
 */
package app.viewmodel.jobs

data class TitleState(val title: String) : UiState()
