package app.taltavan.data.model

/** A text sent in a call's chat. */
class TextMessageBody(
    var chatId: Long,
    var message: TextMessage,
    var senderId: Long,
    var senderName: String,
)
