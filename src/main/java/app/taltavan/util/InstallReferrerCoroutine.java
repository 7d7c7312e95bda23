/*
 * Runs as a coroutine body that opens a connection on an InstallReferrerClient, using a
 * ContinuationListener built around callback. create() copies the client and callback onto a new
 * instance bound to the given completion, and invoke() builds such an instance and runs
 * invokeSuspend once with Unit. The body never suspends: it returns Unit right after
 * startConnection. Any referrer data therefore arrives later through the listener, not through
 * this return value.
 */
package app.taltavan.util;

import com.android.installreferrer.api.InstallReferrerClient;

import coroutine.ContinuationHandle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import listener.ContinuationListener;

public final class InstallReferrerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InstallReferrerClient referrerClient;
    public final ContinuationHandle callback;

    public InstallReferrerCoroutine(InstallReferrerClient referrerClient, ContinuationHandle callback, Continuation continuation) {
        super(2, continuation);
        this.referrerClient = referrerClient;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new InstallReferrerCoroutine(this.referrerClient, this.callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        InstallReferrerCoroutine coroutine = (InstallReferrerCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, before any connection is started.
        ResultKt.throwOnFailure(result);
        this.referrerClient.startConnection(new ContinuationListener(this.callback, 14));
        return Unit.INSTANCE;
    }
}
