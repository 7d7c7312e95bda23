package app.taltavan.data.model;

import java.util.List;

public class User {
    private long id;
    private boolean vip;
    private boolean streamer;
    private Long chatId;
    private String avatar;
    private String name;
    private List<Language> languages;
    private boolean followed;
    private boolean tagged;
    private boolean noCallsDuringLivestream;

    public long getId() {
        return id;
    }

    public boolean getVip() {
        return vip;
    }

    public boolean getStreamer() {
        return streamer;
    }

    /** The chat with this user; null until one is started. */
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

    public List<Language> getLanguages() {
        return languages;
    }

    /** Whether this account follows the user. */
    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /** Whether this account has tagged the user. */
    public boolean getTagged() {
        return tagged;
    }

    public void setTagged(boolean tagged) {
        this.tagged = tagged;
    }

    /** Whether calls stay away from this streamer while it streams live. */
    public boolean getNoCallsDuringLivestream() {
        return noCallsDuringLivestream;
    }
}
