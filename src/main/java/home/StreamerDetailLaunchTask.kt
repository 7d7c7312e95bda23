/*
 * Runs StreamerDetailCollectTask whenever the activity is at least CREATED and cancels it when the
 * lifecycle drops below that. run suspends until the activity is destroyed.
 */
package home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.ui.home.StreamerDetailActivity

class StreamerDetailLaunchTask(
    private val activity: StreamerDetailActivity
) {
    suspend fun run() {
        activity.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
            StreamerDetailCollectTask(activity).run()
        }
    }
}
