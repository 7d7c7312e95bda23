package app.taltavan.data.model;

public class PendingPicStatusResponse {
    private Long id;

    public Long getId() {
        return id;
    }
}
