/*
 * Carries the suspended state of ImageUploadCollector.handleUploadState across suspension points.
 * label tells where to resume, result holds the value resumed with, and spilledCollector keeps a
 * saved reference. When resumed, it calls handleUploadState again with null as the first argument
 * and itself as the continuation.
 */
package app.viewmodel.jobs;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImageUploadContinuation extends ContinuationImpl {
    public ImageUploadCollector spilledCollector;
    public int label;
    public Object result;
    public final ImageUploadCollector collector;

    public ImageUploadContinuation(ImageUploadCollector imageUploadCollector, Continuation continuation) {
        super(continuation);
        this.collector = imageUploadCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.collector.handleUploadState(null, this);
    }
}
