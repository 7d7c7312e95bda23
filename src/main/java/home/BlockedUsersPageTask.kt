/*
 * Loads one page of blocked users and publishes it on viewModel.state as LoadingState,
 * BlockedUsersState or AccountStateError. When paginating it also updates the view model's page,
 * endReached and isLoading fields, and the next call reads page, so calls that overlap would fetch
 * the same page number.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import account.LoadingState
import app.taltavan.util.ApiErrorWithData

class BlockedUsersPageTask(
    private val viewModel: AccountViewModel,
    private val isPaginating: Boolean
) {
    suspend fun run() {
        viewModel.state.value = LoadingState
        // A non-paginating fetch always asks for page 0 and leaves the paging fields untouched.
        val response = if (isPaginating) viewModel.repository.fetchBlockedUsersPage(
            true,
            viewModel.page
        ) else viewModel.repository.fetchBlockedUsersPage(false, 0)
        when (response) {
            is ApiErrorWithData<*> -> {
                if (isPaginating) {
                    viewModel.isLoading = false
                    val paged = response.data as ArrayList<*>?
                    paged?.let {
                        // Page only advances on a non-empty result, so a 50-item page moves page 2
                        // to 3 and keeps endReached false.
                        if (it.isNotEmpty()) viewModel.page += 1
                        // A page with fewer than 50 items is the last one.
                        viewModel.endReached = it.size < 50
                    }
                }
                val blockedUsers = response.data as ArrayList<*>?
                blockedUsers?.let {
                    viewModel.state.value = BlockedUsersState(it)
                }
            }

            else -> {
                response.message?.let { viewModel.state.value = AccountStateError(it) }
            }
        }
    }
}
