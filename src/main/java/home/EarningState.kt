package home

/** Set when the earnings shown are out of date; the earnings screen reloads them on return. */
object EarningState {
    var needsRefresh = false
}
