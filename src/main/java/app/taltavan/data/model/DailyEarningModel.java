package app.taltavan.data.model;

public class DailyEarningModel {
    private String date;

    public String getDate() {
        return date;
    }
}
