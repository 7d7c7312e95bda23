package app.taltavan.data.model

/** What went wrong in a video call. */
class VideoCallErrorBody(var reason: String)
