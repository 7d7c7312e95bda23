/*
 * Builds a KYC application from the form values, sends it through the repository and publishes
 * either the returned data as a streamer success or the failure message as an error state.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.KycApplyBody
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.NetworkSuccess
import analytics.AnalyticsHolder

class KycSubmitJob(
    private val name: String?,
    private val phone: String,
    private val email: String,
    private val model: UserViewModel,
    private val address: String?,
    private val idNumber: String?,
    private val idFront: String?,
    private val idBack: String?,
    private val selfie: String?
) {
    suspend operator fun invoke() {
        // Text fields are trimmed, with null ones staying null; the id number and the three image
        // values pass through unchanged, and two slots are always sent as null.
        val body = KycApplyBody(
            name?.trim(),
            idNumber,
            idFront,
            email.trim(),
            phone.trim(),
            model.userId.toLong(),
            address?.trim(),
            idBack,
            null,
            null,
            selfie
        )
        // The event is logged before the request, so it is recorded even when the submit fails.
        AnalyticsHolder.logger.log()
        val result = model.repository.applyKyc(
            body
        )
        if (result is NetworkSuccess) {
            result.data?.let {
                model.uiState.value = StreamerSuccess(it)
            }
        } else {
            result.message?.let {
                model.uiState.value = ErrorState(it)
            }
        }
    }
}
