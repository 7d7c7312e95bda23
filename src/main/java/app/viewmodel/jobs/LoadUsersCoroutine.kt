package app.viewmodel.jobs

import app.taltavan.App
import app.taltavan.data.model.Avatar
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.ApiErrorWithData

suspend fun loadUsersCoroutine(viewModel: UserViewModel) {
    // ApiErrorWithData carries the fetched users. The list is kept in App.avatars, then published
    // on the main dispatcher, whose screens read App.avatars.
    when (val items = viewModel.repository.fetchAvatars()) {
        is ApiErrorWithData -> {
            val users: ArrayList<Avatar> = items.data
            App.avatars = users
            viewModel.runJob(viewModel.dispatchers.main(), ListSuccessCoroutine(viewModel, null, items))
        }
        else -> {
            viewModel.runJob(viewModel.dispatchers.main(), SetStringCoroutine(viewModel, items, null))
        }
    }
}
