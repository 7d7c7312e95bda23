package app.taltavan.data.model;

/** A streamer as the server gives it; as a profile's answer, a SuccessModel (StreamerSuccess carries it). */
public class StreamerModel extends SuccessModel {
    private long id;
    private Long chatId;
    private String avatar;
    private String name;
    private String bio;

    public long getId() {
        return id;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getBio() {
        return bio;
    }
}
