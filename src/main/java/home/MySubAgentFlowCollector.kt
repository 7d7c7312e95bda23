/*
 * Collects the account view model's state into a LiveDataCollector for the activity, suspending
 * while collection runs.
 */
package home

import app.taltavan.ui.home.MySubAgentActivity
import a4.LiveDataCollector

internal suspend fun collectMySubAgentFlow(activity: MySubAgentActivity) {
	activity.accountViewModel.state.collect(LiveDataCollector(activity, 27))
}
