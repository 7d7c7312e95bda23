package app.taltavan.data.model;

public class WithdrawLogModel {
    private long id;

    public long getId() {
        return id;
    }
}
