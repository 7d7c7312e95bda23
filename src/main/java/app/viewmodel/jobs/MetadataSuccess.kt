/*
 * UI state that carries a Metadata to the screen.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.Metadata

data class MetadataSuccess(val metadata: Metadata) : UiState()
