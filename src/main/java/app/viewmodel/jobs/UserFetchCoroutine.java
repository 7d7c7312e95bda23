/*
 * Suspend block that starts fetching one user by id and routes the answer to ModelSubscriber. The
 * ChatRepository.fetchUser request on the view model's repository runs on the io scheduler and is
 * observed on the Android main thread. forceRefresh goes only to the subscriber. The coroutine
 * returns Unit as soon as the request is subscribed, before any answer arrives.
 */
package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import s7.ChatRepository;

import kotlin.ResultKt;

public final class UserFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel viewModel;
    public final String userId;
    public final boolean forceRefresh;

    public UserFetchCoroutine(UserViewModel viewModel, String userId, boolean forceRefresh, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.userId = userId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // value is ignored; the copy keeps the same view model, id and flag and binds to
        // continuation.
        return new UserFetchCoroutine(this.viewModel, this.userId, this.forceRefresh, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((UserFetchCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // fetchUser always receives false and 6 here, whatever forceRefresh is. userId is passed
        // through without a null check.
        ChatRepository.fetchUser(this.viewModel.repository, this.userId, false, 6).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber(this.viewModel, this.forceRefresh));
        return Unit.INSTANCE;
    }
}
