/*
 * Publishes the list carried by an API result to the view model's uiState as ItemsSuccess. Each
 * invoke makes a new instance through create, holding the same viewModel and resultHolder, and
 * runs its body, which ends without suspending.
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

public final class ListSuccessCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public ListSuccessCoroutine(UserViewModel viewModel, Continuation completion, ApiErrorWithData holder) {
        super(2, completion);
        this.viewModel = viewModel;
        this.resultHolder = holder;
    }

    public final Continuation create(Object value, Continuation<?> completion) {
        return new ListSuccessCoroutine(viewModel, completion, resultHolder);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ListSuccessCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // A failed start result is rethrown here, so no state is posted for it.
        kotlin.ResultKt.throwOnFailure(result);
        UserViewModel viewModel = this.viewModel;
        // The raw ArrayList cast throws if data holds another type. The element types are not
        // checked.
        ArrayList items = (ArrayList) this.resultHolder.data;
        // Only null is filtered, so an empty list still posts ItemsSuccess with zero items.
        if (items != null) {
            ItemsSuccess success = new ItemsSuccess(items);
            viewModel.uiState.setValue(success);
        }
        return Unit.INSTANCE;
    }
}
