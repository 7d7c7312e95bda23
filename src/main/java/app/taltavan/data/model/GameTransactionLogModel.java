/*
 * One row of getGameTransactionLogs. Gson fills its private fields directly, since there are no
 * setters, and a key missing from the JSON leaves 0 or null.
 */
package app.taltavan.data.model;

public class GameTransactionLogModel {
    private long id;
    private double amount;
    /**
     * Null when the row has no data object, so getData can return null.
     */
    private Data data;

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public Data getData() {
        return data;
    }

    /** The deposit's breakdown. */
    public static class Data {
        private double promotional;
        private double taxableAmount;
        private double taxes;

        public double getPromotional() {
            return promotional;
        }

        public double getTaxableAmount() {
            return taxableAmount;
        }

        public double getTaxes() {
            return taxes;
        }
    }
}
