package home

import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.withContext
import app.taltavan.util.ApiSuccess

suspend fun HomeViewModel.updateCityVisibility(hide: Boolean) {
    // True calls hideCity and false calls fetchCity, and both results are handled the same way.
    val result = if (hide) {
        this.userRepository.hideCity()
    } else {
        this.userRepository.fetchCity()
    }
    if (result is ApiSuccess) {
        // The same hide flag goes to CityHiddenTask, which runs on the IO dispatcher.
        withContext(this.dispatcherProvider.io(), CityHiddenTask(this, hide))
    } else {
        result.message?.let { message ->
            this.state.value = HomeStateError(message)
        }
    }
}
