/*
 * Stateless UI state reused through INSTANCE, with no fields and no equals override.
 */
package app.viewmodel.jobs;

public final class IdleState  extends UiState {

    public static final IdleState INSTANCE = new IdleState();

}
