package chat

/** A streamer list's chat taps, handled by the screen that hosts the list. */
class ChatClickHandler(val host: Any)
