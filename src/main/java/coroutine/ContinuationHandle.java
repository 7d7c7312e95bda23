package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Resumes a suspended call, on its own dispatcher, with the value it waited for. */
public final class ContinuationHandle {
    private final Continuation<Object> continuation;

    @SuppressWarnings("unchecked")
    public ContinuationHandle(Continuation<?> continuation) {
        this.continuation = (Continuation<Object>) IntrinsicsKt.intercepted(continuation);
    }

    public void resume(Object value) {
        continuation.resumeWith(value);
    }
}
