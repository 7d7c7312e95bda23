/*
 * Stateless DownloadState; INSTANCE is its one shared value, compared by identity.
 */
package app.taltavan.util;

public final class DownloadIdleState extends DownloadState {
    public static final DownloadIdleState INSTANCE = new DownloadIdleState();
}
