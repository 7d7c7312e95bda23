/*
 * Shows a calls-enabled or calls-disabled message in the activity's status area for five seconds,
 * then hides the container and divider again.
 */
package livestream

import android.view.View
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import kotlinx.coroutines.delay

internal suspend fun kotlinx.coroutines.CoroutineScope.flashCallsStatus(
    activity: LiveStreamingActivity,
    enabled: Boolean,
) {
    val message = if (enabled) {
        activity.getString(`in`.fono.R.string.livestream_calls_enabled)
    } else {
        activity.getString(`in`.fono.R.string.livestream_calls_disabled)
    }

    activity.binding!!.callsStatusText.text = message
    activity.binding!!.callsStatusContainer.visibility = View.VISIBLE
    activity.binding!!.callsStatusDivider.visibility = View.VISIBLE
    // The delay suspends rather than blocks; if the scope is cancelled during the wait, the lines
    // below never run and the views stay visible.
    delay(5_000L)
    activity.binding!!.callsStatusContainer.visibility = View.GONE
    activity.binding!!.callsStatusDivider.visibility = View.GONE
}
