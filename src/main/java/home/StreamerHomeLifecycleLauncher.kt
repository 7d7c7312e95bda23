/*
 * Runs StreamerHomeStartedTask each time the activity reaches STARTED and cancels it when the
 * activity drops below STARTED.
 */
package home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.ui.home.StreamerHomeActivity

internal suspend fun launchStreamerHomeStarted(activity: StreamerHomeActivity) {
	activity.repeatOnLifecycle(Lifecycle.State.STARTED, StreamerHomeStartedTask(activity))
}
