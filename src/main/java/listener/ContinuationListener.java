/*
 * Bridges the install referrer client's setup callback to a waiting coroutine: the setup response
 * code resumes the ContinuationHandle.
 */
package listener;

import com.android.installreferrer.api.InstallReferrerStateListener;

import coroutine.ContinuationHandle;

/** Hands the referrer connection's response code to the call waiting for it. */
public final class ContinuationListener implements InstallReferrerStateListener {
    public final ContinuationHandle callback;
    public final int kind;

    public ContinuationListener(ContinuationHandle callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        callback.resume(responseCode);
    }

    /**
     * A disconnect leaves the waiting call untouched; only the setup callback resumes it.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
