/*
 * Screen state wrapping a SuccessModel; an equal model set again isn't re-emitted.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel

data class ValidationState(val data: SuccessModel) : UiState()
