package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import s7.ChatRepository;

/**
 * Starts a repository search for the String taken from items, when one is present. The coroutine
 * returns at once without waiting for search results.
 */
public final class FirstItemSearchCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ArrayList items;
    public final UserViewModel viewModel;

    public FirstItemSearchCoroutine(ArrayList items, UserViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.items = items;
        this.viewModel = viewModel;
    }

    public final Continuation create(Object value, Continuation<?> completion) {
        return new FirstItemSearchCoroutine(items, viewModel, completion);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((FirstItemSearchCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        Object status;
        //noinspection unused
        status = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The element is cast to String, so a non-String entry throws ClassCastException here.
        String initialQuery = (String) kotlin.collections.CollectionsKt.firstOrNull(this.items);
        if (initialQuery != null) {
            // The search runs on the IO scheduler. Its result is delivered on the main thread to
            // UploadProgressSubscriber2.
            ChatRepository.upload(this.viewModel.repository, initialQuery, false, 6).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadProgressSubscriber2(this.viewModel, 1));
        }
        return Unit.INSTANCE;
    }
}
