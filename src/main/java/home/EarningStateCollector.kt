package home

import android.widget.Toast
import app.taltavan.ui.home.MyEarningActivity
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

/**
 * What the earnings screen does with the account states: kind 3 shows a failure's message, kind 0
 * logs each state it is handed.
 */
class EarningStateCollector(
    private val activity: MyEarningActivity,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> if (value is AccountStateError) Toast.makeText(activity, value.message, Toast.LENGTH_SHORT).show()
            else -> Logger2.debug(value)
        }
    }
}
