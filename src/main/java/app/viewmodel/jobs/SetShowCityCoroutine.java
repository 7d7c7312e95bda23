/*
 * Posts the captured showCity flag to the view model's uiState as ShowCitySuccess. Nothing else is
 * read, so both true and false are posted whenever the coroutine runs.
 */
package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetShowCityCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserViewModel viewModel;
    public final boolean showCity;

    public SetShowCityCoroutine(UserViewModel viewModel, Continuation completion, boolean show) {
        super(2, completion);
        this.viewModel = viewModel;
        this.showCity = show;
    }

    /**
     * create copies the view model and flag into a new instance, so every launch posts the value
     * given at construction.
     */
    public final Continuation create(Object value, Continuation<?> completion) {
        return new SetShowCityCoroutine(viewModel, completion, showCity);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((SetShowCityCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // A failed start result is rethrown here, and in that case no ShowCitySuccess is posted.
        kotlin.ResultKt.throwOnFailure(result);
        this.viewModel.uiState.setValue(new ShowCitySuccess(this.showCity));
        return Unit.INSTANCE;
    }
}
