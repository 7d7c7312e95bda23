package app.taltavan.util;

/**
 * The failure of a flow of download/upload states, with its cause.
 */
public final class ErrorResult extends DownloadState {
    public final Throwable error;

    public ErrorResult(Throwable error) {
        this.error = error;
    }
}
