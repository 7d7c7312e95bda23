/*
 * Carries the suspended state of UploadProgressCollector.handleUploadState. label marks the resume
 * point, result holds the resumed value, and spilledCollector keeps a reference saved across
 * suspension. On resume it re-enters handleUploadState with a null first argument and itself as
 * the continuation.
 */
package app.viewmodel.jobs;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadProgressContinuation extends ContinuationImpl {
    public UploadProgressCollector spilledCollector;
    public int label;
    public Object result;
    public final UploadProgressCollector collector;

    public UploadProgressContinuation(UploadProgressCollector uploadProgressCollector, Continuation continuation) {
        super(continuation);
        this.collector = uploadProgressCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.collector.handleUploadState(null, this);
    }
}
