package app.taltavan.data.model;

/** A streamer as the server gives it; as a profile's answer, a SuccessModel (StreamerSuccess carries it). */
public class StreamerModel extends SuccessModel {
    private long id;
    private Long chatId;
    private String avatar;
    private String name;
    private String bio;
    private boolean followed;
    private String images;
    private String clips;
    private boolean hideAge;
    private boolean hideCity;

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

    /** Whether this account follows the streamer. */
    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /** The profile's pictures, comma-joined URLs. */
    public String getImages() {
        return images;
    }

    /** The profile's clips, comma-joined URLs. */
    public String getClips() {
        return clips;
    }

    public boolean getHideAge() {
        return hideAge;
    }

    public boolean getHideCity() {
        return hideCity;
    }
}
