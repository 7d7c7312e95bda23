package app.taltavan.util;

/**
 * The phase a LoadResult reports. The order matters: the KYC screen's callback reads the ordinal,
 * with LOADING at 2 carrying the progress.
 */
public enum UiStatus {
    SUCCESS,
    ERROR,
    LOADING,
    RESET,
    CONTINUE
}
