/*
 * Coroutine body that copies an API response's video details into the view model and, for non-null
 * data, publishes a VideoDetailRefreshState, the refresh counterpart of the loader's
 * VideoDetailState. invoke creates a new instance tied to the supplied continuation and runs its
 * body, which completes in one pass without suspending.
 */
package callbacks;

import analytics.AnalyticsHolder;

import app.taltavan.data.model.VideoDetailModel;
import app.taltavan.ui.call.CallViewModel;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import logging.Logger2;

import kotlin.Unit;

import kotlin.ResultKt;

import app.taltavan.util.ApiErrorWithData;

public final class VideoDetailUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public VideoDetailUpdater(ApiErrorWithData apiErrorWithData, CallViewModel callViewModel, Continuation continuation) {
        super(2, continuation);
        this.source = apiErrorWithData;
        this.viewModel = callViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CallViewModel callViewModel = this.viewModel;
        // create ignores its first argument, the scope, and copies only source and viewModel into
        // the new instance.
        return new VideoDetailUpdater(this.source, callViewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        return ((VideoDetailUpdater) create((CoroutineScope) coroutineScope, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result as resumption value is rethrown here; the Unit from invoke is not a
        // failure.
        ResultKt.throwOnFailure(obj);
        // A data value of any type other than VideoDetailModel makes this cast throw
        // ClassCastException; null is allowed.
        VideoDetailModel videoDetailModel = (VideoDetailModel) this.source.data;
        CallViewModel callViewModel = this.viewModel;
        // videoDetails is overwritten even with null, clearing an earlier value, while uiState
        // changes only for non-null data.
        callViewModel.videoDetails = videoDetailModel;
        Objects.toString(videoDetailModel);
        AnalyticsHolder.logger.getClass();
        Logger2.info(new Object[0]);
        if (videoDetailModel != null) {
            VideoDetailRefreshState videoDetailRefreshState = new VideoDetailRefreshState(videoDetailModel);
            callViewModel.uiState.setValue(videoDetailRefreshState);
        }
        return Unit.INSTANCE;
    }

    public final ApiErrorWithData source;

    public final CallViewModel viewModel;
}
