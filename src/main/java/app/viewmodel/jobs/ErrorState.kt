package app.viewmodel.jobs

/** A failed job's message; label names the upload or file it concerns, if any. */
data class ErrorState(val message: String, val label: String? = null) : UiState() {
    /** The form that the jobs call with a defaults mask, which changes nothing. */
    constructor(message: String, label: String?, mask: Int) : this(message, label)
}
