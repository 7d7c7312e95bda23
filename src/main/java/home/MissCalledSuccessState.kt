/*
 * Success state carrying a list, with a random UUID per instance so that two states with equal
 * lists still compare unequal.
 */
package home

import java.util.UUID

/**
 * Outcome emitted after an upstream request succeeds.
 */
class MissCalledSuccessState(val list: ArrayList<*>) : CallEventResult() {
    /**
     * Since equals and hashCode include this value, an observer that drops values equal to the
     * previous one still receives a repeated list.
     */
    val random: String = UUID.randomUUID().toString()
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MissCalledSuccessState) {
            return false
        }
        if (this.list != other.list) {
            return false
        }
        if (this.random != other.random) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val intermediate = this.list.hashCode() * 31
        return this.random.hashCode() + intermediate
    }

    override fun toString(): String {
        return "MissCalledSuccess(list=" + this.list + ", random=" + this.random + ')'
    }
}
