/*
 * A UI state with no data, shared through the INSTANCE singleton.
 */
package app.viewmodel.jobs;

public final class DismissEvent extends UiState {
    public static final DismissEvent INSTANCE = new DismissEvent();
}
