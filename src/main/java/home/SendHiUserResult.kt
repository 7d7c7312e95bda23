/*
 * Pairs a GroupModel with a StreamerModel user as one SendHiState value.
 */
package home

import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.StreamerModel

data class SendHiUserResult(val data: GroupModel, val user: StreamerModel) : SendHiState() {
    override fun toString(): String = "SendHiUserSuccess(data=$data, user=$user)"
}
