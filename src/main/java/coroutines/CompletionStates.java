package coroutines;

import kotlinx.coroutines.JobSupportKt;

/**
 * The completion states that a scope's completeOnce answers with.
 */
public final class CompletionStates {
    /** The scope's own block is done but children still run. */
    public static final Object WAITING_FOR_CHILDREN = JobSupportKt.COMPLETING_WAITING_CHILDREN;

    private CompletionStates() {
    }

    /** The value that a completed state holds. */
    public static Object unwrapState(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
