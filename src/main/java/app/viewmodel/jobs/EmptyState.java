/*
 * Stateless UI state reused through INSTANCE, with identity equality.
 */
package app.viewmodel.jobs;

public final class EmptyState extends UiState {

    public static final EmptyState INSTANCE = new EmptyState();

}
