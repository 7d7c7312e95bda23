/*
 * A UI state holding a streamer id, with value-based equality, hash and text form.
 */
package app.viewmodel.jobs;

public final class HideSuccess extends UiState {
    public final long streamerId;

    public HideSuccess(long streamerId) {
        this.streamerId = streamerId;
    }

    public String toString() {
        return "HideSuccess(streamerId=" + this.streamerId + ")";
    }

    public int hashCode() {
        return Long.hashCode(this.streamerId);
    }

    /**
     * Equal ids mean equal states, e.g. HideSuccess(42) equals another HideSuccess(42) but not
     * UnhideSuccess(42).
     */
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof HideSuccess && this.streamerId == ((HideSuccess) other).streamerId;
        } else {
            return true;
        }
    }
}
