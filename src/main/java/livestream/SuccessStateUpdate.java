/*
 * Coroutine body that takes the SuccessModel carried as the data of an ApiErrorWithData and, when
 * one is present, publishes it to the view model's uiState as SuccessLoaded. create copies the
 * captured result and view model onto a new continuation. invoke goes through create and runs
 * invokeSuspend immediately with Unit.
 */
package livestream;

import app.taltavan.data.model.SuccessModel;
import app.taltavan.ui.livestreaming.LiveStreamViewModel;

import app.taltavan.util.ApiErrorWithData;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SuccessStateUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiErrorWithData result;
    public final LiveStreamViewModel viewModel;

    public SuccessStateUpdate(ApiErrorWithData apiErrorWithData, LiveStreamViewModel liveStreamViewModel, Continuation continuation) {
        super(2, continuation);
        this.result = apiErrorWithData;
        this.viewModel = liveStreamViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SuccessStateUpdate(this.result, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SuccessStateUpdate successStateUpdate = (SuccessStateUpdate) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        successStateUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The cast is unchecked, so data of another type throws ClassCastException, while null
        // passes through and is handled below.
        SuccessModel successModel = (SuccessModel) this.result.data;
        logging.Logger2 tree = analytics.AnalyticsHolder.logger;
        Objects.toString(successModel);
        Object[] args = new Object[0];
        tree.getClass();
        logging.Logger2.info(args);
        kotlinx.coroutines.flow.MutableStateFlow mutableLiveState = this.viewModel.uiState;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // With no model, uiState keeps its previous value and no error state is set; the body
        // still completes normally with Unit.
        if (successModel == null) {
            return unit;
        }
        mutableLiveState.setValue(new SuccessLoaded(successModel));
        return unit;
    }
}
