/*
 * A UI state holding a streamer id, with value-based equality, hash and text form.
 */
package app.viewmodel.jobs;

public final class UnhideSuccess extends UiState {
    public final long streamerId;

    public UnhideSuccess(long streamerId) {
        this.streamerId = streamerId;
    }

    public String toString() {
        return "UnhideSuccess(streamerId=" + this.streamerId + ")";
    }

    public int hashCode() {
        return Long.hashCode(this.streamerId);
    }

    /**
     * Ids decide equality, e.g. UnhideSuccess(7) equals another UnhideSuccess(7) but not
     * HideSuccess(7).
     */
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof UnhideSuccess && this.streamerId == ((UnhideSuccess) other).streamerId;
        } else {
            return true;
        }
    }
}
