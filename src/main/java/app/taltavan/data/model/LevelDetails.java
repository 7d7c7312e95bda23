package app.taltavan.data.model;

/** A call-rate level and the beans it takes. */
public class LevelDetails {
    private long level;
    private long minBeans;

    public long getLevel() {
        return level;
    }

    public long getMinBeans() {
        return minBeans;
    }
}
