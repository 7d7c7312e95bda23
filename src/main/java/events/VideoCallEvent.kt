package events

/** Published on the EventBus when a video call changes. */
class VideoCallEvent
