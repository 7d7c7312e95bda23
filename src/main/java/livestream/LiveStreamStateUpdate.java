/*
 * The error and view model are captured when the coroutine is built. create copies both onto a new
 * continuation, and invoke runs that copy's body at once with Unit. The body logs at info level
 * before touching the state, and it sets the state whether the data is null or not.
 */
package livestream;

import app.taltavan.ui.livestreaming.LiveStreamViewModel;

import app.taltavan.util.ApiErrorWithData;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Two-argument coroutine body that, whatever the error data holds, moves the screen state to
 * GoLiveStatusLoaded.INSTANCE.
 */
public final class LiveStreamStateUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiErrorWithData source;
    public final LiveStreamViewModel viewModel;

    public LiveStreamStateUpdate(ApiErrorWithData apiErrorWithData, LiveStreamViewModel liveStreamViewModel, Continuation continuation) {
        super(2, continuation);
        this.source = apiErrorWithData;
        this.viewModel = liveStreamViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LiveStreamStateUpdate(this.source, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LiveStreamStateUpdate liveStreamStateUpdate = (LiveStreamStateUpdate) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        liveStreamStateUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when resumed with a failed Result, so neither the log call nor the state change
        // happens in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        logging.Logger2 tree = analytics.AnalyticsHolder.logger;
        Objects.toString(this.source.data);
        Object[] args = new Object[0];
        tree.getClass();
        logging.Logger2.info(args);
        // Replaces whatever uiState held. GoLiveStatusLoaded.INSTANCE is one shared object, so
        // repeated runs set the same value.
        this.viewModel.uiState.setValue(GoLiveStatusLoaded.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
