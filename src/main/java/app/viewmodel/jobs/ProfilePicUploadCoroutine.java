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

/**
 * Starts the upload of the first initialQuery of items as the profile picture, when there is one. The
 * coroutine returns at once without waiting for the upload.
 */
public final class ProfilePicUploadCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ArrayList items;
    public final UserViewModel viewModel;

    public ProfilePicUploadCoroutine(ArrayList items, UserViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.items = items;
        this.viewModel = viewModel;
    }

    public final Continuation create(Object value, Continuation<?> completion) {
        return new ProfilePicUploadCoroutine(items, viewModel, completion);
    }

    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ProfilePicUploadCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The element is cast to String, so a non-String entry throws ClassCastException here.
        String initialQuery = (String) kotlin.collections.CollectionsKt.firstOrNull(this.items);
        if (initialQuery != null) {
            // The upload runs on the IO scheduler. Its progress is delivered on the main thread to
            // ProfileUploadSubscriber.
            ChatRepository.upload(this.viewModel.repository, initialQuery, false, 6).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProfileUploadSubscriber(this.viewModel, 1));
        }
        return Unit.INSTANCE;
    }
}
