package k4

/** App-wide flags that screens check when they come back. */
object AppState {
    /** Set when a follow changed, so the lists showing it load again. */
    var refreshRequired = false
}
