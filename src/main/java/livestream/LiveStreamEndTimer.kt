/*
 * Marks the activity as ending and hides local video at once; fifteen seconds later it publishes
 * StreamEndedEvent, stops the call timer, calls releaseRtc and finishes.
 */
package livestream

import androidx.core.view.isVisible
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import events.StreamEndedEvent
import kotlinx.coroutines.delay

internal suspend fun kotlinx.coroutines.CoroutineScope.endLiveStream(
    activity: LiveStreamingActivity,
) {
    activity.isEndingState = true
    activity.localVideoView?.isVisible = false
    delay(15_000L)
    activity.eventBus.publish(StreamEndedEvent())
    activity.stopCallTimer()
    activity.releaseRtc()
    activity.finish()
}
