/*
 * Carries VideoDetailModel details as a CallEventResult, with a random UUID making each instance
 * unequal.
 */
package home

import app.taltavan.data.model.VideoDetailModel
import java.util.UUID

internal data class VideoCallDetailsSuccess(
	val videoCallDetails: VideoDetailModel,
	val random: String = UUID.randomUUID().toString()
) : CallEventResult()
