/*
 * Immutable UI state carrying the id of a chat whose deletion succeeded. equals, hashCode and
 * toString rest on chatId only.
 */
package app.viewmodel.jobs;

import app.taltavan.LongToStringHelper;

public final class ChatDeleteSuccess extends UiState {

    public final long chatId;

    public ChatDeleteSuccess(long chatId) {
        this.chatId = chatId;

    }

    /**
     * Compares chatId only, so ChatDeleteSuccess(5) equals another ChatDeleteSuccess(5). It never
     * equals a ChatMarkSuccess(5), which fails the instanceof test.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ChatDeleteSuccess)) {
                return false;
            } else {
                ChatDeleteSuccess that = (ChatDeleteSuccess) other;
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
        return LongToStringHelper.appendAndBuild(new StringBuilder("ChatDeleteSuccess(chatId="), this.chatId, ")");
    }
}
