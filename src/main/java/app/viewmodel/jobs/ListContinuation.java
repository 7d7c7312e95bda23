/*
 * Keeps the suspended state of ListLoader.load. label marks where to resume, result holds the
 * resumed value, and the spilled fields carry locals across suspensions. On resume it re-enters
 * load with three nulls and itself.
 */
package app.viewmodel.jobs;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public ArrayList spilledArrayList;
    public Object spilledObject;
    public List spilledList;
    public int label;
    public Object result;

    public ListContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return ListLoader.load(null, null, null, this);
    }
}
