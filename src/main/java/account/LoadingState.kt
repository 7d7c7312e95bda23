package account

/** Posted while a list's request runs. */
object LoadingState
