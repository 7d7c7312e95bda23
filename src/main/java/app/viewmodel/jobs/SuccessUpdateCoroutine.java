/*
 * Suspend block that publishes a completed update call's SuccessModel as a StreamerSuccess on the
 * view model's uiState, if the holder has data. Its body matches StateSuccessCoroutine's. invoke
 * creates a new instance through create and runs invokeSuspend once with Unit; with no suspension
 * point, it returns Unit in that call.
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

public final class SuccessUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public SuccessUpdateCoroutine(UserViewModel viewModel, Continuation continuation, ApiErrorWithData resultHolder) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.resultHolder = resultHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuccessUpdateCoroutine(this.viewModel, continuation, this.resultHolder);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((SuccessUpdateCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before any state is read.
        ResultKt.throwOnFailure(result);
        // uiState is read first but only written when data is non-null.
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
