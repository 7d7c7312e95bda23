/*
 * Posts the captured hideAge flag to the view model's uiState as HideAgeSuccess. No API result is
 * read, so both true and false are posted without condition whenever the coroutine runs.
 */
package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetHideAgeCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserViewModel viewModel;

    public final boolean hideAge;

    public SetHideAgeCoroutine(UserViewModel viewModel, Continuation completion, boolean hide) {
        super(2, completion);
        this.viewModel = viewModel;
        this.hideAge = hide;
    }

    /**
     * Each launch gets a new instance that carries the same view model and flag, so repeated
     * launches post the same value.
     */
    public final Continuation create(Object value, Continuation<?> completion) {
        return new SetHideAgeCoroutine(viewModel, completion, hideAge);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((SetHideAgeCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // The only way this job posts nothing is a failed start result, which is rethrown here.
        kotlin.ResultKt.throwOnFailure(result);
        this.viewModel.uiState.setValue(new HideAgeSuccess(this.hideAge));
        return Unit.INSTANCE;
    }
}
