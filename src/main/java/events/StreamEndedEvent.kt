package events

/** Published on the EventBus when the streamer's live stream has ended. */
class StreamEndedEvent
