/*
 * Carries a VideoCallEvent as a CallEventResult, with a random UUID making each instance unequal.
 */
package home

import java.util.UUID
import events.VideoCallEvent

internal data class VideoCallEventSuccess(
	val videoCallEvent: VideoCallEvent,
	val random: String = UUID.randomUUID().toString()
) : CallEventResult()
