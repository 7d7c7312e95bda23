package app.ui.fragment

import app.taltavan.ui.user.MyFollowersActivity
import app.taltavan.ui.user.MyTopFanActivity
import app.taltavan.ui.user.SearchUserActivity
import kotlinx.coroutines.flow.FlowCollector

/** Hands each state a screen collects to that screen (owner); kind tells which screen it is. */
class ObserverAdapter(private val owner: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            19 -> (owner as MyFollowersActivity).handleState(value)
            21 -> (owner as MyTopFanActivity).handleState(value)
            else -> (owner as SearchUserActivity).handleState(value)
        }
    }
}
