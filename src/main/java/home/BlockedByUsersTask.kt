/*
 * Fetches the blocked-users list through the view model's repository and publishes the outcome on
 * viewModel.state: LoadingState first, then BlockedUsersState for an ApiErrorWithData response
 * with list data, or AccountStateError with any other response's message.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import account.LoadingState
import app.taltavan.util.ApiErrorWithData

class BlockedByUsersTask(
    private val viewModel: AccountViewModel
) {
    suspend fun run() {
        viewModel.state.value = LoadingState
        val response = viewModel.repository.fetchBlockedUsers()
        when (response) {
            is ApiErrorWithData<*> -> {
                val blockedUsers = response.data as ArrayList<*>?
                blockedUsers?.let {
                    viewModel.state.value = BlockedUsersState(it)
                }
            }

            else -> {
                response.message?.let {
                    viewModel.state.value = AccountStateError(it)
                }
            }
        }
    }
}
