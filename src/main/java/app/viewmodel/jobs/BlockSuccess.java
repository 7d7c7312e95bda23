/*
 * Immutable UI state reporting that one streamer was blocked successfully. equals, hashCode and
 * toString all derive from streamerId alone.
 */
package app.viewmodel.jobs;

import app.taltavan.LongToStringHelper;

public final class BlockSuccess extends UiState {

    public final long streamerId;

    public BlockSuccess(long streamerId) {
        this.streamerId = streamerId;

    }

    /**
     * Value equality: two BlockSuccess objects with streamerId 7 are equal, so a StateFlow already
     * holding one treats the other as no change.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof BlockSuccess)) {
                return false;
            } else {
                BlockSuccess that = (BlockSuccess) other;
                return  this.streamerId == that.streamerId;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.streamerId);
    }

    @Override
    public final String toString() {
        return LongToStringHelper.appendAndBuild(new StringBuilder("BlockSuccess(streamerId="), this.streamerId, ")");
    }
}
