package livestream;

import app.taltavan.ui.livestreaming.LiveStreamViewModel;

import app.taltavan.util.ApiErrorWithData;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Two-argument coroutine body that, whatever the error data holds, moves the screen state to
 * ClassifyContinuation.INSTANCE.
 */
public final class LiveStreamStateUpdate extends rf.g_2 implements Function2 {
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
        // Each call runs on a fresh copy made by create, and always returns unit rather than the
        // body's result.
        LiveStreamStateUpdate liveStreamStateUpdate = (LiveStreamStateUpdate) create((CoroutineScope) obj, (Continuation) obj2);
        lf.x_2 unit = lf.x_2.a;
        liveStreamStateUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        qf.a_2 coroutineSingletons = qf.a_2.COROUTINE_SUSPENDED;
        v.c_2.n(obj);
        g5.c_2 tree = vh.a_2.a;
        // Objects.toString accepts null, so missing data does not throw here.
        Objects.toString(this.source.data);
        Object[] args = new Object[0];
        tree.getClass();
        g5.c_2.b0(args);
        this.viewModel.uiState.setValue(ClassifyContinuation.INSTANCE);
        return lf.x_2.a;
    }
}
