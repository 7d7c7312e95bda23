package home

import android.widget.Toast
import app.taltavan.ui.home.MySubAgentActivity
import app.taltavan.util.ApiErrorWithData

/** Lists the agent's sub-agents, each with its remove button; shows a failure's reason. */
suspend fun MySubAgentActivity.loadSubAgents() {
    when (val outcome = accountViewModel.repository.fetchMySubAgents()) {
        is ApiErrorWithData -> showSubAgents(outcome.data as List<*>)
        else -> outcome.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
