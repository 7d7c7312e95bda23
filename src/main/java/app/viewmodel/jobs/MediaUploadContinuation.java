/*
 * Holds the suspension state for MediaUploadCollector.handleUploadState, meaning the resumed
 * result, a label and a saved collector.
 */
package app.viewmodel.jobs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaUploadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MediaUploadCollector target;
    public MediaUploadCollector spilledCollector;

    public MediaUploadContinuation(MediaUploadCollector collector, Continuation continuation) {
        super(continuation);
        this.target = collector;
    }

    /**
     * The sign bit is set without clearing the lower bits, e.g. label 1 becomes Integer.MIN_VALUE
     * | 1, before handleUploadState is re-entered with this object.
     */
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        MediaUploadCollector collector = this.target;
        return collector.handleUploadState(null, this);
    }
}
