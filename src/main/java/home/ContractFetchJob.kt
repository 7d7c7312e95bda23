package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Loads the contract and posts it, the code 100 state or the error message to the account state.
 */
internal suspend fun ContractFetchJob(model: AccountViewModel) {
    // Code 100 posts the agency loading state instead of an error; any other failure posts only
    // when a message exists.
    when (val outcome = model.repository.fetchContract()) {
        is ApiErrorWithData -> model.state.setValue(ContractLoadedState(outcome.data))
        else -> when {
            outcome.code == 100 -> model.state.setValue(AgencyPendingState())
            else -> outcome.message?.let { model.state.setValue(AccountStateError(it)) }
        }
    }
}
