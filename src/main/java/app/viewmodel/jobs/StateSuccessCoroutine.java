/*
 * Suspend block that publishes a completed call's SuccessModel as a StreamerSuccess on the view
 * model's uiState. It does nothing when the holder's data is null. invoke creates a new instance
 * via create and runs invokeSuspend once with Unit. There is no suspension point, so the call
 * finishes with Unit.
 */
package app.viewmodel.jobs;

import app.taltavan.data.model.SuccessModel;
import app.taltavan.ui.user.UserViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.taltavan.util.ApiErrorWithData;

import kotlin.ResultKt;

public final class StateSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public StateSuccessCoroutine(UserViewModel viewModel, Continuation continuation, ApiErrorWithData resultHolder) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.resultHolder = resultHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StateSuccessCoroutine(this.viewModel, continuation, this.resultHolder);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((StateSuccessCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // uiState is read before the null check but written only when data is present.
        MutableStateFlow uiState = this.viewModel.uiState;
        // Unchecked cast; a payload of another type throws ClassCastException.
        SuccessModel data = (SuccessModel) this.resultHolder.data;
        if (data != null) {
            StreamerSuccess successState = new StreamerSuccess(data);
            uiState.setValue(successState);
        }
        return Unit.INSTANCE;
    }
}
