/*
 * Defines a UiEvent that carries a DeleteProfilePicRequestStatus as its payload.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.DeleteProfilePicRequestStatus

data class DeleteProfileUpdateRequestSuccess(val data: DeleteProfilePicRequestStatus): UiEvent()
