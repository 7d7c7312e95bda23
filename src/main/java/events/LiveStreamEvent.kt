package events

/** Published on the EventBus when a live stream that this account is in starts: its id. */
class LiveStreamEvent(val streamId: Long)
