package handlers

/** A list's row taps, handled by the screen that hosts the list. */
class HostClickHandler(val host: Any)
