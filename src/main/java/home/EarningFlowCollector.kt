package home

import app.taltavan.ui.home.MyEarningActivity

/**
 * Collects the account view model's event flow for the earning screen.
 */
internal suspend fun EarningFlowCollector(activity: MyEarningActivity) {
    // Suspends for as long as the flow runs; cancelling the caller stops collection.
    activity.viewModel.state.collect(EarningStateCollector(activity, 0))
}
