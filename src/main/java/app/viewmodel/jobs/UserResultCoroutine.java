/*
 * Suspend block that shows a found user. It reads a User from an ApiErrorWithData and, when
 * present, sets a SearchUserSuccess on the view model's uiState. invoke builds a fresh instance
 * via create and runs it once. No step suspends, so it returns Unit within that call.
 */
package app.viewmodel.jobs;

import app.taltavan.data.model.User;
import app.taltavan.ui.user.UserViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.taltavan.util.ApiErrorWithData;

import kotlin.ResultKt;

public final class UserResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public UserResultCoroutine(UserViewModel viewModel, Continuation continuation, ApiErrorWithData resultHolder) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.resultHolder = resultHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UserResultCoroutine(this.viewModel, continuation, this.resultHolder);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((UserResultCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure.
        ResultKt.throwOnFailure(result);
        // Unchecked cast to User; null data leaves the current UI state as it is.
        User user = (User) this.resultHolder.data;
        if (user != null) {
            SearchUserSuccess successState = new SearchUserSuccess(user);
            this.viewModel.uiState.setValue(successState);
        }
        return Unit.INSTANCE;
    }
}
