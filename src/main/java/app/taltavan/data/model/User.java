package app.taltavan.data.model;

import java.util.List;

public class User {
    private long id;
    private boolean vip;
    private boolean streamer;
    private List<Language> languages;

    public long getId() {
        return id;
    }

    public boolean getVip() {
        return vip;
    }

    public boolean getStreamer() {
        return streamer;
    }

    public List<Language> getLanguages() {
        return languages;
    }
}
