/*
 * Immutable UI state carrying the id of a chat that was marked successfully. equals, hashCode and
 * toString use chatId alone.
 */
package app.viewmodel.jobs;

import app.taltavan.LongToStringHelper;

public final class ChatMarkSuccess extends UiState {

    public final long chatId;

    public ChatMarkSuccess(long chatId) {
        this.chatId = chatId;

    }

    /**
     * The instanceof check keeps ChatMarkSuccess(5) unequal to ChatDeleteSuccess(5), even though
     * both hold the same id.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ChatMarkSuccess)) {
                return false;
            } else {
                ChatMarkSuccess that = (ChatMarkSuccess) other;
                return  this.chatId == that.chatId;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.chatId);
    }

    @Override
    public final String toString() {
        return LongToStringHelper.appendAndBuild(new StringBuilder("ChatMarkSuccess(chatId="), this.chatId, ")");
    }
}
