/*
 * UI state carrying the details extracted from an ID proof.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.IdProofExtract

data class IdProofExtracted(val proof: IdProofExtract) : UiState()
