package scope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * The job of a nested scope (coroutineScope, withContext): it runs a block for its caller, waits
 * for the block's children, then resumes the caller with the block's result.
 */
public class CoroutineScopeLike extends ScopeCoroutine<Object> {

    public CoroutineScopeLike(CoroutineContext context, Continuation<Object> caller) {
        super(context, caller);
    }

    /**
     * Completes the scope with the block's result once; answers the final state, or
     * coroutines.CompletionStates.WAITING_FOR_CHILDREN while children still run.
     */
    public Object completeOnce(Object state) {
        return makeCompletingOnce$kotlinx_coroutines_core(state);
    }
}
