package app.viewmodel.jobs

/** A one-off happening, posted on the same state holders as the states. */
abstract class UiEvent : UiState()
