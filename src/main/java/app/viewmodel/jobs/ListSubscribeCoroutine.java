/*
 * Suspend block that looks up one user and forwards the outcome to ListSubscriber. It takes the id
 * from the first element of the list. The ChatRepository.fetchUser request runs on the io
 * scheduler and is observed on the Android main thread, so the subscriber works on the UI thread.
 * The coroutine ends with Unit as soon as the request is started; it does not wait for the answer.
 */
package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import s7.ChatRepository;

import kotlin.ResultKt;

/**
 * Fetches the user whose id firstOrNull takes from list, and passes the result with the unsubscribe and
 * isWrongChannel flags to ListSubscriber.
 */
public final class ListSubscribeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List list;
    public final UserViewModel viewModel;
    public final boolean unsubscribe;
    public final boolean isWrongChannel;

    public ListSubscribeCoroutine(List list, UserViewModel viewModel, boolean unsubscribe, boolean isWrongChannel, Continuation continuation) {
        super(2, continuation);
        this.list = list;
        this.viewModel = viewModel;
        this.unsubscribe = unsubscribe;
        this.isWrongChannel = isWrongChannel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // value is ignored; each call copies the captured list, view model and flags into a new
        // instance for continuation.
        return new ListSubscribeCoroutine(this.list, this.viewModel, this.unsubscribe, this.isWrongChannel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ListSubscribeCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The String cast throws if firstOrNull returns a non-String.
        String userId = (String) kotlin.collections.CollectionsKt.firstOrNull(this.list);
        // An empty list gives null, so no request starts.
        if (userId != null) {
            // The handle returned by subscribe is not kept, so this block holds no way to cancel
            // the request.
            ChatRepository.fetchUser(this.viewModel.repository, userId, false, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListSubscriber(this.viewModel, this.unsubscribe, this.isWrongChannel, 0));
        }
        return Unit.INSTANCE;
    }
}
