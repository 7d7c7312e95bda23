/*
 * Holds the resume state for NameColorHelper.getInstallReferrer. invokeSuspend stores the
 * delivered result, flags label, and calls getInstallReferrer again with null and this object.
 */
package app.taltavan.util;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;

import coroutine.ContinuationHandle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReferrerFetchContinuation extends ContinuationImpl {
    public Context context;
    public InstallReferrerClient referrerClient;
    public ContinuationHandle callback;
    public Object result;
    public int label;
    public final NameColorHelper owner;

    public ReferrerFetchContinuation(NameColorHelper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;

        // Marks the call as a resumption of the suspended function
        label |= Integer.MIN_VALUE;

        // The return value, which may be the suspension marker, goes straight back to the caller.
        return owner.getInstallReferrer(null, this);
    }
}
