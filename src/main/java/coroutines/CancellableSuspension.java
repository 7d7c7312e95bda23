package coroutines;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * The continuation that a suspended call waits on: resumed once by a callback, or cancelled with
 * its job.
 */
public class CancellableSuspension<T> extends CancellableContinuationImpl<T> {

    public CancellableSuspension(int resumeMode, Continuation<? super T> delegate) {
        super(delegate, resumeMode);
    }

    /** Ties this continuation to the waiting job, so that cancelling the job cancels the wait. */
    public void setUpCancellation() {
        initCancellability();
    }

    /** The value if it has already come, or COROUTINE_SUSPENDED. */
    public Object resultOrSuspended() {
        return getResult();
    }
}
