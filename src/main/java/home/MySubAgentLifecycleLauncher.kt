/*
 * Collects the sub-agent state while the activity is at least CREATED, cancelling collection below
 * that state and restarting it on re-entry.
 */
package home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.ui.home.MySubAgentActivity

internal suspend fun launchMySubAgentCreated(activity: MySubAgentActivity) {
	activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
		collectMySubAgentFlow(activity)
	}
}
