/*
 * A UI state holding a GroupModel and a streamer that may be null.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.StreamerModel

data class SendHiUserSuccess(
    val data: GroupModel,
    val user: StreamerModel?
) : UiState()
