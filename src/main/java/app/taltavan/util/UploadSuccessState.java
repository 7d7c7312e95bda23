package app.taltavan.util;

/**
 * A request that succeeded, as the flows emit it: data is the server's answer.
 */
public final class UploadSuccessState extends DownloadState {
    public final Object data;

    public UploadSuccessState(Object data) {
        this.data = data;
    }
}
