package app.taltavan.data.model

/** A call's details: its chat, and the streamer and user on either side. */
class VideoDetailModel(
    var chatDetails: ChatDetails? = null,
    var streamerDetails: Person? = null,
    var userDetails: Person? = null,
) {
    class ChatDetails(var id: Int? = null)

    class Person(var name: String? = null)
}
