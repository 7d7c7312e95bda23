package home

import app.taltavan.ui.home.MyEarningActivity

// Collects until cancelled; never returns normally
suspend fun MyEarningActivity.collectEarningState(): Nothing {
    // Each emitted state goes to EarningStateCollector, which is built with this activity.
    viewModel.state.collect(EarningStateCollector(this, 3))
}
