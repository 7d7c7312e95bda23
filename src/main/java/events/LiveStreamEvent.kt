package events

/** Published on the EventBus when a live stream the home shows changes. */
class LiveStreamEvent
