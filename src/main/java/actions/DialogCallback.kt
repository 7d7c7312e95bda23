package actions

/** A dialog's action, run after the dialog closes. */
fun interface DialogCallback {
    fun invoke()
}
