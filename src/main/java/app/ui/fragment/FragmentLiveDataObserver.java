/*
 * Coroutine body that starts observing the streamsState LiveData of the StreamsFragment view
 * model, registering a LiveDataObserver built around a StreamsStateHandler. create() binds a new
 * instance to the given completion, and invoke() runs that instance once with Unit. Observation
 * uses the fragment's view lifecycle owner, so LiveData delivers only while that view is at least
 * started and drops the observer when the view is destroyed.
 */
package app.ui.fragment;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import callback.StreamsStateHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import observer.LiveDataObserver;

public final class FragmentLiveDataObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StreamsFragment fragment;

    public FragmentLiveDataObserver(StreamsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FragmentLiveDataObserver(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FragmentLiveDataObserver lambda = (FragmentLiveDataObserver) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed incoming result before touching the fragment.
        ResultKt.throwOnFailure(obj);
        StreamsFragment streamsFragment = this.fragment;
        LiveData streamsState = streamsFragment.getViewModel().streamsState;
        LifecycleOwner lifecycleOwner = streamsFragment.getViewLifecycleOwner();
        StreamsStateHandler handler = new StreamsStateHandler(streamsFragment, 8);
        streamsState.observe(lifecycleOwner, new LiveDataObserver(handler, 10));
        return Unit.INSTANCE;
    }
}
