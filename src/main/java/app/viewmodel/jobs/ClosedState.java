/*
 * Stateless UI state reused through INSTANCE; equality stays by identity.
 */
package app.viewmodel.jobs;

public final class ClosedState extends UiState {

    public static final ClosedState INSTANCE = new ClosedState();

}
