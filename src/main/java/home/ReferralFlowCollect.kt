/*
 * Collects the user view model's uiState into a LiveDataCollector bound to this activity, after
 * casting the lazy value to UserViewModel.
 */
package home

import a4.LiveDataCollector
import app.taltavan.ui.home.StreamerAgentReferralActivity
import app.taltavan.ui.user.UserViewModel

// Collects until cancelled; never returns normally
suspend fun StreamerAgentReferralActivity.collectUserState(): Nothing {
    val userViewModel = this.userViewModelLazy.value as UserViewModel
    userViewModel.uiState.collect(LiveDataCollector(this, 28))
}
