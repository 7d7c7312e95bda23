package coroutines;

import kotlinx.coroutines.CompletedExceptionally;

/**
 * A coroutine's end by an exception, kept as its completion state.
 */
public class FailureResult extends CompletedExceptionally {

    public FailureResult(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
