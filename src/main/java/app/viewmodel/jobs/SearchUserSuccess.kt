/*
 * Defines a UiEvent carrying one User as its payload.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.User

data class SearchUserSuccess(val user: User):UiEvent()
