/*
 * Takes the Metadata out of an API result and posts it on the view model's uiState as
 * MetadataSuccess. Each invoke passes through create, which builds a new instance with the same
 * viewModel and resultHolder, and then runs the body once. The body never suspends.
 */
package app.viewmodel.jobs;

import app.taltavan.data.model.Metadata;
import app.taltavan.ui.user.UserViewModel;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.taltavan.util.ApiErrorWithData;

public final class MetadataSuccessCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public MetadataSuccessCoroutine(UserViewModel viewModel, Continuation completion, ApiErrorWithData holder) {
        super(2, completion);
        this.viewModel = viewModel;
        this.resultHolder = holder;
    }

    public final Continuation create(Object value, Continuation<?> completion) {
        return new MetadataSuccessCoroutine(viewModel, completion, resultHolder);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((MetadataSuccessCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // If the coroutine starts with a failed result, this throws before anything is read.
        kotlin.ResultKt.throwOnFailure(result);
        UserViewModel viewModel = this.viewModel;
        // The cast throws ClassCastException for data of another type. Null data skips the update,
        // so uiState keeps its previous value.
        Metadata metadata = (Metadata) this.resultHolder.data;
        if (metadata != null) {
            MetadataSuccess success = new MetadataSuccess(metadata);
            viewModel.uiState.setValue(success);
        }
        return Unit.INSTANCE;
    }
}
