package app.viewmodel.jobs

/** Posted while the chat with a streamer is being opened. */
object ChatLoading : UiState()
