package app.viewmodel.jobs

/** A failed job's message; label names the upload or file it concerns, if any. */
data class ErrorState2(val message: String, val label: String? = null) : UiState()
