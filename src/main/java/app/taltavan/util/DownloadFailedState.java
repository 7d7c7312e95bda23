/*
 * Shared stateless DownloadState whose single INSTANCE is compared by identity.
 */
package app.taltavan.util;

public final class DownloadFailedState extends DownloadState {
    public static final DownloadFailedState INSTANCE = new DownloadFailedState();
}
