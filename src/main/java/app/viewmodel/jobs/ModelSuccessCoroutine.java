/*
 * Suspend block that posts a StreamerSuccess to the view model's uiState when an ApiErrorWithData
 * holds a SuccessModel. Its body is the same as InterestSuccessCoroutine's. invoke creates a new
 * instance with create and runs it once, finishing without suspension.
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

import kotlin.ResultKt;

public final class ModelSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel viewModel;
    public final ApiErrorWithData resultHolder;

    public ModelSuccessCoroutine(UserViewModel viewModel, Continuation continuation, ApiErrorWithData resultHolder) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.resultHolder = resultHolder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Ignores value and builds a new instance for continuation that shares the same viewModel
        // and holder.
        return new ModelSuccessCoroutine(this.viewModel, continuation, this.resultHolder);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ModelSuccessCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before uiState can change.
        ResultKt.throwOnFailure(result);
        // With null data nothing is posted; the payload cast is unchecked.
        SuccessModel model = (SuccessModel) this.resultHolder.data;
        if (model != null) {
            StreamerSuccess successState = new StreamerSuccess(model);
            this.viewModel.uiState.setValue(successState);
        }
        return Unit.INSTANCE;
    }
}
