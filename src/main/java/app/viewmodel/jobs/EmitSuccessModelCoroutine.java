/*
 * Posts the SuccessModel carried by an API result to the view model's uiState, wrapped as
 * TagSuccess. invoke builds a new instance through create with the same viewModel and resultHolder
 * and runs its body, which finishes without suspending.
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

public final class EmitSuccessModelCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public EmitSuccessModelCoroutine(UserViewModel viewModel, Continuation completion, ApiErrorWithData holder) {
        super(2, completion);
        this.viewModel = viewModel;
        this.resultHolder = holder;
    }

    public final Continuation create(Object value, Continuation<?> completion) {
        return new EmitSuccessModelCoroutine(viewModel, completion, resultHolder);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((EmitSuccessModelCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // A failed start result is rethrown here before any state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        UserViewModel viewModel = this.viewModel;
        ApiErrorWithData resultHolder = this.resultHolder;
        // Only a non-null model is posted, so a result without data produces no TagSuccess. Data
        // of another type makes the cast throw ClassCastException.
        SuccessModel model = (SuccessModel) resultHolder.data;
        if (model != null) {
            viewModel.uiState.setValue(new TagSuccess(model));
        }
        return Unit.INSTANCE;
    }
}
