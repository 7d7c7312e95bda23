package app.viewmodel.jobs

/** Base of what the user screens' view models post for their screens to show. */
abstract class UiState
