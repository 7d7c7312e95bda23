package random

import kotlin.random.Random

object RandomIndexUtil {
    /** A random index below bound. */
    fun nextIndex(bound: Int) = Random.nextInt(bound)
}
