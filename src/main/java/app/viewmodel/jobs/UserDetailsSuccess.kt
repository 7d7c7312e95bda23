/*
 * UI state that wraps a loaded User. Two instances are equal, and hash alike, exactly when their
 * data are equal.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.User

class UserDetailsSuccess(val data: User) : UiState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDetailsSuccess) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "UserDetailsSuccess(data=$data)"
    }
}
