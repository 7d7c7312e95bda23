/*
 * Sends a chat message in the current video call and, on success, posts a locally built copy of
 * the same text as UI state. Until video details with a chat id are loaded, it does nothing.
 */
package callbacks

import app.taltavan.data.model.Message
import app.taltavan.data.model.TextMessage
import app.taltavan.data.model.TextMessageBody
import app.taltavan.data.model.VideoMessageModel
import app.taltavan.ui.call.CallViewModel
import logging.Logger2
import resource.Success

class SendTextMessageTask(
    private val model: CallViewModel,
    private val initialText: String,
    private val streamer: Boolean
) {
    suspend operator fun invoke() {
        // Each of these three guards returns without sending if the details, the chat details or
        // the chat id is missing.
        val videoDetailData = model.videoDetails ?: return
        val chatDetailsData = videoDetailData.chatDetails ?: return
        val chatId = chatDetailsData.id?.toLong() ?: return
        // The sender name comes from the streamer's details when streamer is true and from the
        // user's otherwise. A missing name becomes an empty string; for example, streamer true
        // with null streamerDetails sends "".
        val textBody = TextMessageBody(
            chatId = chatId,
            message = TextMessage(text = initialText,),
            senderId = model.userId.toLong(),
            senderName = (if (streamer) videoDetailData.streamerDetails?.name else videoDetailData.userDetails?.name) ?: ""
        )
        when (val updResult = model.repository.sendVideoCallMessage(textBody)) {
            is Success<*> -> {
                val videoMessage = VideoMessageModel(
                    chatId = chatId,
                    message = Message(text = initialText,),
                    userId = model.userId.toLong(),
                    name = (if (streamer) videoDetailData.streamerDetails?.name else videoDetailData.userDetails?.name) ?: "",
                    text = initialText
                )
                model.uiState.value = VideoMessageState(videoMessage)
            }

            else -> {
                // Any non-success result is only logged, and UI state stays unchanged.
                Logger2.debug()
            }
        }
    }
}
