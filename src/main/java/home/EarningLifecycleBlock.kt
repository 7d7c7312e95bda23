package home

import app.taltavan.ui.home.MyEarningActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** The earnings screen's collectors, run while it is created. */
class EarningLifecycleBlock(
    private val activity: MyEarningActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { activity.collectEarningState() }
        scope.launch { EarningFlowCollector(activity) }
    }
}
