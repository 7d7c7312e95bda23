/*
 * UiState variant wrapping an untyped ArrayList of language list items.
 */
package app.viewmodel.jobs

data class LanguageListSuccess(val data: ArrayList<Any>) : UiState()
