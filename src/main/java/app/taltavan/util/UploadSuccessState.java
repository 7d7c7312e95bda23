package app.taltavan.util;

/**
 * The success of a flow of download/upload states, with what it produced (for an upload, the list
 * of UploadSuccess with each file's URL).
 */
public final class UploadSuccessState extends DownloadState {
    public final Object data;

    public UploadSuccessState(Object data) {
        this.data = data;
    }
}
