/*
 * Coroutine body that turns an ApiError into a screen state on the view model's uiState flow.
 * create copies the view model and error into a fresh instance bound to a new continuation. invoke
 * builds one through create and runs its invokeSuspend straight away with Unit. invokeSuspend
 * picks the state: an ApiErrorWithData becomes ListLoaded with its data as the list, and any other
 * error becomes ErrorOccurred with its message.
 */
package livestream;

import app.taltavan.ui.livestreaming.LiveStreamViewModel;

import app.taltavan.util.ApiError;
import app.taltavan.util.ApiErrorWithData;

import java.util.List;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ListStateUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveStreamViewModel viewModel;
    public final ApiError source;

    public ListStateUpdate(LiveStreamViewModel liveStreamViewModel, ApiError apiError, Continuation continuation) {
        super(2, continuation);
        this.viewModel = liveStreamViewModel;
        this.source = apiError;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListStateUpdate(this.viewModel, this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListStateUpdate listStateUpdate = (ListStateUpdate) create((CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        listStateUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LiveStreamUiState state;
        // Rethrows if the coroutine resumed with a failed Result, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        LiveStreamViewModel liveStreamViewModel = this.viewModel;
        ApiError apiError = this.source;
        if (apiError instanceof ApiErrorWithData) {
            logging.Logger2 tree = analytics.AnalyticsHolder.logger;
            Object data = apiError.data;
            // The data is cast to List without a check, so data of any other type throws
            // ClassCastException here, while null passes.
            List list = (List) data;
            if (list != null) {
                list.size();
            }
            Objects.toString(data);
            Object[] args = new Object[0];
            tree.getClass();
            logging.Logger2.debug(args);
            List items = (List) apiError.data;
            // a missing list is shown as an empty one
            state = new ListLoaded(items == null ? kotlin.collections.EmptyList.INSTANCE : items);
        } else {
            String message = apiError.message;
            // A null message becomes the empty string, so ErrorOccurred never receives null.
            state = new ErrorOccurred(message == null ? "" : message);
        }
        // Replaces the previous state. Nothing here suspends, so invokeSuspend finishes in one
        // call and returns Unit.
        liveStreamViewModel.uiState.setValue(state);
        return kotlin.Unit.INSTANCE;
    }
}
