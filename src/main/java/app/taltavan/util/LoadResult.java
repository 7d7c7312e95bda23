/*
 * Groups a UiStatus with a progress value and an error; nothing here rejects null for either.
 */
package app.taltavan.util;

public final class LoadResult {
    public final UiStatus state;
    public final Double progress;
    public final Throwable error;

    public LoadResult(UiStatus state, Double progress, Throwable error) {
        this.state = state;
        this.progress = progress;
        this.error = error;
    }
}
