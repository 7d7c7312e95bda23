package a4

import android.content.Context
import android.widget.Toast
import app.taltavan.ui.home.StreamerAgentReferralActivity
import app.viewmodel.jobs.ErrorState
import home.AccountStateError
import kotlinx.coroutines.flow.FlowCollector

/** Shows a failure's message over the screen (owner) that collects the states; the referral screen's (28) shows the rest. */
class LiveDataCollector(private val owner: Context, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is AccountStateError -> Toast.makeText(owner, value.message, Toast.LENGTH_SHORT).show()
            is ErrorState -> Toast.makeText(owner, value.message, Toast.LENGTH_SHORT).show()
            else -> if (kind == 28) (owner as StreamerAgentReferralActivity).handleState(value)
        }
    }
}
