package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Loads the earnings list and posts it, or the error message, to the account state.
 */
internal suspend fun TopUpPlansFetchJob(model: AccountViewModel) {
    // Success with null data posts nothing, and a failure with no message also posts nothing.
    when (val outcome = model.repository.loadTopUpPans()) {
        is ApiErrorWithData -> outcome.data?.let { model.state.setValue(TopUpPlansState(it)) }
        else -> outcome.message?.let { model.state.setValue(AccountStateError(it)) }
    }
}
