/*
 * UI state wrapping the success model returned for an unblock request.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel

data class UserRequestingUnblockSuccess(val data: SuccessModel) : UiState()
