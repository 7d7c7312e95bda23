package app.taltavan.util;

/**
 * A request that failed, as the flows emit it: error carries the message to show.
 */
public final class ErrorResult extends DownloadState {
    public final Exception error;

    public ErrorResult(Exception error) {
        this.error = error;
    }
}
