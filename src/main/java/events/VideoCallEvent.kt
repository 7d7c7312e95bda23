package events

/** Published on the EventBus when a video call starts (its id) and when it ends (-1). */
class VideoCallEvent(val callId: Long)
