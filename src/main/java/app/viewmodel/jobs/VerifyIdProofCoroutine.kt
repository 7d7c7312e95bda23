/*
 * Extracts data for the proof number. uiState becomes IdProofExtracted only for ApiSuccess with
 * non-null data, and otherwise ErrorState with the message or a default text.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.IdProofExtract
import app.taltavan.ui.user.UserViewModel
import util.ApiSuccess

suspend fun VerifyIdProofCoroutine(model: UserViewModel, proofNumber: String): Unit {
    val outcome = model.repository.extractIdProof(proofNumber)
    val proof = outcome.data as IdProofExtract?
    model.uiState.value = if (outcome is ApiSuccess && proof != null) {
        IdProofExtracted(proof)
    }else {
        ErrorState(outcome.message ?: "Could not verify the ID proof")
    }
}
