package home

import app.taltavan.ui.home.MyEarningActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The earnings screen's collectors, run while it is created. */
class EarningLifecycleBlock(
    private val activity: MyEarningActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { activity.collectEarningState() }
        scope.launch { EarningFlowCollector(activity) }
    }
}
