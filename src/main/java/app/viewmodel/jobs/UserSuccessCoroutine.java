package app.viewmodel.jobs;

import app.taltavan.data.model.User;
import app.taltavan.ui.user.UserViewModel;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.taltavan.util.ApiErrorWithData;

/**
 * Stores the fetched User on the view model and posts it as UserDetailsSuccess.
 */
public final class UserSuccessCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public UserSuccessCoroutine(UserViewModel viewModel, Continuation completion, ApiErrorWithData holder) {
        super(2, completion);
        this.viewModel = viewModel;
        this.resultHolder = holder;
    }

    public final Continuation create(Object value, Continuation<?> completion) {
        return new UserSuccessCoroutine(viewModel, completion, resultHolder);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((UserSuccessCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        User user = (User) resultHolder.data;
        // This is assigned before the null check, so a null result also clears any user the view
        // model held.
        viewModel.user = user;
        if (user != null) {
            // The field is set first, so code that reacts to UserDetailsSuccess and reads viewModel.user
            // sees this same user.
            viewModel.uiState.setValue(new UserDetailsSuccess(user));
        }

        return Unit.INSTANCE;
    }
}
