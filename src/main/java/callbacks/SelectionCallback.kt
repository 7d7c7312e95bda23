package callbacks

/** Told which item of a list the user picked. */
fun interface SelectionCallback {
    fun invoke(item: Any)
}
