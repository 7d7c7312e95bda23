package app.viewmodel.jobs

import app.taltavan.App
import app.taltavan.data.model.User
import app.taltavan.ui.user.UserViewModel
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiErrorWithData

suspend fun loadUsersCoroutine(viewModel: UserViewModel) {
    // ApiErrorWithData carries the fetched users. The list is published on the main dispatcher,
    // then kept in App.avatarUsers.
    when (val items = viewModel.repository.fetchAvatars()) {
        is ApiErrorWithData -> {
            val users: ArrayList<User> = items.data
            withContext(viewModel.dispatchers.main()) {
                listSuccessCoroutine(viewModel, items)
            }
            App.avatarUsers = users
        }
        else -> {
            withContext(viewModel.dispatchers.main()) {
                setStringCoroutine(viewModel, items)
            }
        }
    }
}
