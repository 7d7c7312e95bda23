package app.taltavan.data.model;

public class User {
    private long id;
    private boolean vip;
    private boolean streamer;

    public long getId() {
        return id;
    }

    public boolean getVip() {
        return vip;
    }

    public boolean getStreamer() {
        return streamer;
    }
}
