package app.taltavan.data.model;

public class StreamerModel {
    private long id;

    public long getId() {
        return id;
    }
}
