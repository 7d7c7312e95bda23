/*
 * Suspend block that publishes a loaded list. It reads data from an ApiErrorWithData and, when
 * that is non-null, sets a ListLoadedState on the view model's uiState. It matches
 * ArrayListResultCoroutine step for step except for the state type it posts. invoke builds a fresh
 * instance via create and runs it once without suspending.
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

public final class ListLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiErrorWithData listHolder;
    public final UserViewModel viewModel;

    public ListLoadCoroutine(UserViewModel viewModel, Continuation continuation, ApiErrorWithData listHolder) {
        super(2, continuation);
        this.listHolder = listHolder;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ListLoadCoroutine(this.viewModel, continuation, this.listHolder);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ListLoadCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        // Unchecked cast to ArrayList. A null payload posts nothing, so the previous state stays.
        ArrayList list = (ArrayList) this.listHolder.data;
        if (list != null) {
            ListLoadedState successState = new ListLoadedState(list);
            this.viewModel.uiState.setValue(successState);
        }
        return Unit.INSTANCE;
    }
}
