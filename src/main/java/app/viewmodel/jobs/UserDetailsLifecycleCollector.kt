/*
 * Collects the videos view model's UI state while the activity's lifecycle is at least CREATED and
 * passes every value, nulls included, to handleVideoDetailState.
 */
package app.viewmodel.jobs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.ui.user.UserDetailsActivity

class UserDetailsLifecycleCollector(private val activity: UserDetailsActivity) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            activity.videosViewModel.uiState.collect {
                activity.handleVideoDetailState(it)
            }
        }
    }
}
