/*
 * Logs out through the user repository and posts LoggedOutState or HomeStateError to the home
 * state.
 */
package home

import app.taltavan.ui.home.HomeViewModel
import app.taltavan.util.ApiSuccess

suspend fun HomeViewModel.requestLogOut() {
    val result = userRepository.logOut()
    // Success with null data posts no state.
    if (result is ApiSuccess) {
        result.data?.let { successModel ->
            this.state.value = LoggedOutState(successModel)
        }
    } else {
        result.message?.let { message ->
            this.state.value = HomeStateError(message)
        }
    }
}
