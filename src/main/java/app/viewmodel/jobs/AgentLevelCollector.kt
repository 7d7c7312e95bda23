/*
 * Collects the view-model state until the calling coroutine is cancelled, handing each non-null
 * value to the activity's handleState and skipping nulls.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.AgentLevelDetailsActivity

class AgentLevelCollector(private val activity: AgentLevelDetailsActivity) {
    suspend operator fun invoke() {
        activity.viewModelLazy.value.state.collect {
            if (it != null)
                activity.handleState(it)
        }
    }
}
