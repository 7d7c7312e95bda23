/*
 * Fetches the referral streamers and posts them to uiState as ReferralStreamersLoaded.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserViewModel
import util.ApiSuccess

suspend fun loadReferralStreamersCoroutine(model: UserViewModel): Unit {
    when (val outcome = model.repository.getReferralStreamers()) {
            is ApiSuccess -> {
                // The cast is unchecked, and a success with null data posts nothing.
                val streamers = outcome.data as ArrayList<Any>?
                if (streamers != null) {
                    model.uiState.value = ReferralStreamersLoaded(streamers)
                }
            }
            else -> {
                // A failure without a message also leaves uiState unchanged.
                outcome.message?.let { model.uiState.value = ErrorState(it) }
            }
        }
}
