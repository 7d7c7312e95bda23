/*
 * Adapts a Play services Task's completion to a cancellable coroutine suspension, checking the
 * outcome in a fixed order.
 */
package livestream;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import coroutines.CancellableSuspension;
import kotlin.ResultKt;

/**
 * Resumes a suspended await with the task's outcome: its exception, its cancellation or its result.
 */
public final class CompleteListener<T> implements OnCompleteListener<T> {
    public final CancellableSuspension<? super T> cancellable;
    public final int kind;

    public CompleteListener(CancellableSuspension<? super T> cancellable, int kind) {
        this.cancellable = cancellable;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<T> task) {
        // The exception is checked before isCanceled, so a task carrying an exception resumes the
        // caller with a failure result, not a cancellation.
        Exception exception = task.getException();
        if (exception != null) {
            cancellable.resumeWith(ResultKt.createFailure(exception));
        } else if (task.isCanceled()) {
            // Cancelling with no cause ends the suspension as cancelled instead of resuming it
            // with a value.
            cancellable.cancel(null);
        } else {
            // A successful Kotlin Result is the bare value itself, so the task's result is passed
            // through without wrapping.
            cancellable.resumeWith(task.getResult());
        }
    }
}
