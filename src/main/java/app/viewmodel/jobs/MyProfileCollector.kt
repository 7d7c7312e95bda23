/*
 * Collects the profile view model's UI state until the coroutine is cancelled, passing each
 * non-null state to handleState.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.MyProfileActivity

class MyProfileCollector(private val activity: MyProfileActivity) {
    suspend operator fun invoke() {
        activity.obtainViewModel().uiState.collect {
            if (it != null)
                activity.handleState(it)
        }
    }
}
