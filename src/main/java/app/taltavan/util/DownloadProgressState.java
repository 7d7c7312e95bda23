/*
 * Carries a progress value and a total size with value semantics. Two instances are equal exactly
 * when both numbers match, and hashCode combines the same two fields, so equal states hash alike.
 * For example, progress 50 and totalSize 200 print as Loading(progress=50, totalSize=200).
 */
package app.taltavan.util;

public final class DownloadProgressState extends DownloadState {
    public final long progress;
    public final long totalSize;

    public DownloadProgressState(long progress, long totalSize) {
        this.progress = progress;
        this.totalSize = totalSize;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(progress);
        result = 31 * result + Long.hashCode(totalSize);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadProgressState)) return false;

        DownloadProgressState otherState = (DownloadProgressState) other;
        return this.progress == otherState.progress && this.totalSize == otherState.totalSize;
    }

    @Override
    public String toString() {
        return "Loading(progress=" + progress + ", totalSize=" + totalSize + ")";
    }
}
