package util

object ImageUtils {
    /** A copy of the list, so that a state holding it doesn't change as the list does. */
    fun <T> snapshot(list: List<T>): List<T> = ArrayList(list)
}
