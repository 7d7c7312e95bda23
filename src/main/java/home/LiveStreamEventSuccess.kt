/*
 * Carries a LiveStreamEvent as a CallEventResult, with a random UUID making each instance unequal.
 */
package home

import java.util.UUID
import events.LiveStreamEvent

internal data class LiveStreamEventSuccess(
	val livestreamEvent: LiveStreamEvent,
	val random: String = UUID.randomUUID().toString()
) : CallEventResult()
