package app.taltavan.data.model;

public class GameTransactionLogModel {
    private long id;

    public long getId() {
        return id;
    }
}
