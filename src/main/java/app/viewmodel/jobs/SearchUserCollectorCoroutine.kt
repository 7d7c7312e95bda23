package app.viewmodel.jobs

import app.taltavan.ui.user.SearchUserActivity
import app.ui.fragment.ObserverAdapter

/**
 * Suspends while searchResults emits, passing each value to ObserverAdapter with 22.
 */
suspend fun SearchUserActivity.SearchUserCollectorCoroutine() {
    viewModel.value.searchResults.collect(ObserverAdapter(this, 22))

}
