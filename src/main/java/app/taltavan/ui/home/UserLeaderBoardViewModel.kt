/*
 * A view model that holds only an ApiRepository.
 */
package app.taltavan.ui.home

import androidx.lifecycle.ViewModel
import app.taltavan.repository.ApiRepository

class UserLeaderBoardViewModel(
    val userRepository: ApiRepository
) : ViewModel()
