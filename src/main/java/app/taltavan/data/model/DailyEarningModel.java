package app.taltavan.data.model;

/** One day's earnings: the date (yyyy-MM-dd), the beans earned and the calls taken. */
public class DailyEarningModel {
    private String date;
    private long beans;
    private int calls;

    public String getDate() {
        return date;
    }

    public long getBeans() {
        return beans;
    }

    public int getCalls() {
        return calls;
    }
}
