/*
 * One plan from getVipTopUpPans, with its price and its days, read by Gson.
 */
package app.taltavan.data.model;

public class VipPlanModel {
    private long id;
    private int price;
    private int days;

    public int getPrice() {
        return price;
    }

    public int getDays() {
        return days;
    }
}
