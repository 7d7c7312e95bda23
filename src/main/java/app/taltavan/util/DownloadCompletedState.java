/*
 * Shared stateless DownloadState; compare against INSTANCE, since equality here is identity.
 */
package app.taltavan.util;

public final class DownloadCompletedState extends DownloadState {
    public static final DownloadCompletedState INSTANCE = new DownloadCompletedState();

}
