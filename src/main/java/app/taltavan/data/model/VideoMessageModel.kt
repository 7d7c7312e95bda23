package app.taltavan.data.model

/** A text shown in a call's chat. */
class VideoMessageModel(
    var chatId: Long,
    var message: Message,
    var userId: Long,
    var name: String,
    var text: String,
)
