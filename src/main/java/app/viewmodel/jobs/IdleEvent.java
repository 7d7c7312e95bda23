/*
 * A UI state with no data, shared through the INSTANCE singleton.
 */
package app.viewmodel.jobs;

public final class IdleEvent extends UiState {
    public static final IdleEvent INSTANCE = new IdleEvent();
}
