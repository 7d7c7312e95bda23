/*
 * Moves a Balance from a finished API result into the view model's uiState as BalanceSuccess. Each
 * launch goes through create, which copies viewModel and resultHolder into a new instance, and
 * invoke then runs the body once. The body never suspends, so the whole job completes inside that
 * single call.
 */
package app.viewmodel.jobs;

import app.taltavan.data.model.Balance;
import app.taltavan.ui.user.UserViewModel;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.taltavan.util.ApiErrorWithData;

public final class BalanceSuccessCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public BalanceSuccessCoroutine(UserViewModel viewModel, Continuation completion, ApiErrorWithData holder) {
        super(2, completion);
        this.viewModel = viewModel;
        this.resultHolder = holder;
    }

    public final Continuation create(Object value, Continuation<?> completion) {
        return new BalanceSuccessCoroutine(viewModel, completion, resultHolder);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((BalanceSuccessCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine is started with a failed result, so a failed start never
        // posts a state.
        kotlin.ResultKt.throwOnFailure(result);
        UserViewModel viewModel = this.viewModel;
        ApiErrorWithData resultHolder = this.resultHolder;
        // The cast throws ClassCastException if data holds another type, and a null data leaves
        // uiState as it was.
        Balance balance = (Balance) resultHolder.data;
        if (balance != null) {
            viewModel.uiState.setValue(new BalanceSuccess(balance));
        }
        return Unit.INSTANCE;
    }
}
