/*
 * Suspend block that moves a finished call's list payload into the UI. It reads data from an
 * ApiErrorWithData and, when that is non-null, sets a ListResultState on the view model's uiState.
 * invoke makes a fresh instance through create and runs invokeSuspend once with Unit. No step
 * suspends, so the block finishes within that call.
 */
package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.taltavan.util.ApiErrorWithData;

import kotlin.ResultKt;

public final class ArrayListResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public ArrayListResultCoroutine(UserViewModel viewModel, Continuation continuation, ApiErrorWithData resultHolder) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.resultHolder = resultHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ArrayListResultCoroutine(this.viewModel, continuation, this.resultHolder);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ArrayListResultCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure(result);
        // The cast is unchecked, so a non-list payload throws ClassCastException. A null payload
        // leaves uiState unchanged.
        ArrayList blocked = (ArrayList) this.resultHolder.data;
        if (blocked != null) {
            ListResultState successState = new ListResultState(blocked);
            this.viewModel.uiState.setValue(successState);
        }
        return Unit.INSTANCE;
    }
}
