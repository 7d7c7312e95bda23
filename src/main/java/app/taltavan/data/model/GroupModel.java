package app.taltavan.data.model;

/**
 * A chat message as the server sends it; the reply fields describe the message it answers.
 */
public class GroupModel {
    private Long chatId;
    private Long replyMessageId;
    private String replyMessageText;
    private String replyMessageType;
    private String replyMessageSenderName;

    /** The chat that the message is in. */
    public Long getChatId() {
        return chatId;
    }

    public Long getReplyMessageId() {
        return replyMessageId;
    }

    public String getReplyMessageText() {
        return replyMessageText;
    }

    public String getReplyMessageType() {
        return replyMessageType;
    }

    public String getReplyMessageSenderName() {
        return replyMessageSenderName;
    }
}
