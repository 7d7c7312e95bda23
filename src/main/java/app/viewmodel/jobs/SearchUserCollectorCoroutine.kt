package app.viewmodel.jobs

import app.taltavan.ui.user.SearchUserActivity
import app.ui.fragment.ObserverAdapter

/**
 * Suspends while uiState emits, passing each value to ObserverAdapter with 22.
 */
suspend fun SearchUserActivity.SearchUserCollectorCoroutine() {
    viewModel.value.uiState.collect(ObserverAdapter(this, 22))

}
