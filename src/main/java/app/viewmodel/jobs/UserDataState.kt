/*
 * Posted by unblockStreamerCoroutine with the untyped data the repository returned.
 */
package app.viewmodel.jobs

data class UserDataState(val data: Any) : UiState()
