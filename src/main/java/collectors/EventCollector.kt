package collectors

import app.taltavan.ui.user.TicketsActivity
import kotlinx.coroutines.flow.FlowCollector

/** Hands each tickets event to the tickets screen (owner). */
class EventCollector(private val owner: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (owner as TicketsActivity).handleEvent(value)
    }
}
