/*
 * Posts parsed Metadata together with a captured enabled flag to the view model's uiState as
 * MetadataState. Each invoke goes through create, which copies viewModel, resultHolder and enabled
 * into a new instance, and then runs the body, which never suspends.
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

public final class PostMetadataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final UserViewModel viewModel;
    public final boolean enabled;
    public final ApiErrorWithData resultHolder;

    /**
     * The parameter order here differs from the sibling coroutines: holder, then flag, then
     * completion. create has to pass them in this same order.
     */
    public PostMetadataCoroutine(UserViewModel viewModel, ApiErrorWithData resultHolder, boolean enabled, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.resultHolder = resultHolder;
        this.enabled = enabled;
    }

    public final Continuation create(Object value, Continuation<?> completion) {
        return new PostMetadataCoroutine(viewModel, resultHolder, enabled, completion);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((PostMetadataCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // A failed start result is rethrown before the holder is read.
        kotlin.ResultKt.throwOnFailure(result);
        UserViewModel viewModel = this.viewModel;
        ApiErrorWithData resultHolder = this.resultHolder;
        Metadata parsedMetadata = (Metadata) resultHolder.data;
        // The flag is posted only alongside non-null metadata. When data is null, neither value
        // reaches uiState.
        if (parsedMetadata != null) {
            boolean enabled = this.enabled;
            viewModel.uiState.setValue(new MetadataState(parsedMetadata, enabled));
        }
        return Unit.INSTANCE;
    }
}
