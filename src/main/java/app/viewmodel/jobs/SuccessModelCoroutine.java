/*
 * Suspend block that wraps the SuccessModel found in an ApiErrorWithData in a StreamerSuccess and
 * sets it on the view model's uiState. It skips the update when the data is null. invoke makes a
 * fresh instance through create and runs it once; it never suspends, so it returns Unit within
 * that call.
 */
package app.viewmodel.jobs;

import app.taltavan.data.model.SuccessModel;
import app.taltavan.ui.user.UserViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.taltavan.util.ApiErrorWithData;

import kotlin.ResultKt;

public final class SuccessModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public SuccessModelCoroutine(UserViewModel viewModel, Continuation continuation, ApiErrorWithData resultHolder) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.resultHolder = resultHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuccessModelCoroutine(this.viewModel, continuation, this.resultHolder);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((SuccessModelCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure, so no state is set in that case.
        ResultKt.throwOnFailure(result);
        // Unchecked cast; null data leaves the current UI state in place.
        SuccessModel data = (SuccessModel) this.resultHolder.data;
        if (data != null) {
            StreamerSuccess successState = new StreamerSuccess(data);
            this.viewModel.uiState.setValue(successState);
        }
        return Unit.INSTANCE;
    }
}
