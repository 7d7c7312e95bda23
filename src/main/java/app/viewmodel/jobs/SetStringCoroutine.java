/*
 * Runs as a coroutine body that invoke starts through a new instance from create, carrying the
 * same viewModel and error. The body finishes without suspending.
 */
package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.taltavan.util.ApiError;

/**
 * Turns the message of an ApiError into an ErrorState on uiState. Nothing else from the error is
 * used.
 */
public final class SetStringCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserViewModel viewModel;
    /**
     * The error's message is read only when the body runs, not when the coroutine is built.
     */
    public final ApiError error;

    public SetStringCoroutine(UserViewModel viewModel, ApiError error, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.error = error;
    }

    public final Continuation create(Object value, Continuation<?> completion) {
        return new SetStringCoroutine(viewModel, error, completion);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((SetStringCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // Rethrows a failed start result before the error is examined.
        kotlin.ResultKt.throwOnFailure(result);
        UserViewModel viewModel = this.viewModel;
        ApiError error = this.error;
        String message = error.message;
        // A null message posts nothing, so uiState keeps whatever state it held before.
        if (message != null) {
            viewModel.uiState.setValue(new ErrorState(message, null, 14));
        }
        return Unit.INSTANCE;
    }
}
