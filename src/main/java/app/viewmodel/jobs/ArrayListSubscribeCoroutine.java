/*
 * Suspend block that starts a user lookup from a list of ids and hands the outcome to
 * ListSubscriber. It takes the list's first element as the id and calls ChatRepository.fetchUser
 * on the view model's repository. The request runs on the io scheduler and is delivered on the
 * Android main thread. The block itself returns Unit straight away; the fetched user or error
 * reaches the UI only later, through the subscriber.
 */
package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import s7.ChatRepository;

import kotlin.ResultKt;

/**
 * Same as ListSubscribeCoroutine but takes an ArrayList, and fetches the user whose id firstOrNull
 * picks before handing the result to ListSubscriber.
 */
public final class ArrayListSubscribeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList list;
    public final UserViewModel viewModel;
    public final boolean unsubscribe;
    public final boolean isWrongChannel;

    public ArrayListSubscribeCoroutine(ArrayList list, UserViewModel viewModel, boolean unsubscribe, boolean isWrongChannel, Continuation continuation) {
        super(2, continuation);
        this.list = list;
        this.viewModel = viewModel;
        this.unsubscribe = unsubscribe;
        this.isWrongChannel = isWrongChannel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the four captured values into a new instance tied to continuation; value is
        // ignored.
        return new ArrayListSubscribeCoroutine(this.list, this.viewModel, this.unsubscribe, this.isWrongChannel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ArrayListSubscribeCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The cast throws if firstOrNull returns a non-String.
        String userId = (String) kotlin.collections.CollectionsKt.firstOrNull(this.list);
        // For an empty list firstOrNull yields null, so no request is made and the UI is not
        // updated.
        if (userId != null) {
            // Passes 6 to fetchUser and 1 to ListSubscriber, where ListSubscribeCoroutine passes 2
            // and 0.
            ChatRepository.fetchUser(this.viewModel.repository, userId, false, 6).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListSubscriber(this.viewModel, this.unsubscribe, this.isWrongChannel, 1));
        }
        return Unit.INSTANCE;
    }
}
