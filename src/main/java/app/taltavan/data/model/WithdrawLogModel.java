package app.taltavan.data.model;

/** One withdrawal: its id (the log's paging cursor), amount, status and date. */
public class WithdrawLogModel {
    private long id;
    private long amount;
    private String status;
    private String date;

    public long getId() {
        return id;
    }

    public long getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
