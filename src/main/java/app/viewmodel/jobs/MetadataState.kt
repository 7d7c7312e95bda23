/*
 * UI state pairing a Metadata with an enabled flag.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.Metadata

data class MetadataState(val metadata: Metadata, val enabled: Boolean) : UiState()
