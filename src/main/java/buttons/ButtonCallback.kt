package buttons

/** A dialog button's action, run after the dialog closes. */
fun interface ButtonCallback {
    fun invoke()
}
