/*
 * Runnable that applies an enabled flag to a video call activity, either through its applyState
 * method or by setting the activated state of its indicator view.
 */
package callbacks;

import android.view.View;

import app.taltavan.ui.call.ZegoVideoCallActivity;

import databinding.CallActivityBinding;

public final class CallActivityTask implements Runnable {
    // selects which of the run bodies executes
    public final int variant;
    public final ZegoVideoCallActivity activity;
    public final boolean enabled;

    public CallActivityTask(ZegoVideoCallActivity zegoVideoCallActivity, boolean enabled, int variant) {
        this.variant = variant;
        this.activity = zegoVideoCallActivity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ZegoVideoCallActivity zegoVideoCallActivity = this.activity;
        boolean enabled = this.enabled;
        switch (this.variant) {
            case 0:
                // Variant 0 delegates entirely to the activity, with no finishing or destroyed
                // check.
                zegoVideoCallActivity.applyState(enabled);
                return;
            default:
                // Any other variant skips a finishing or destroyed activity, and does nothing when
                // the binding or its indicator view is null, so a run after teardown changes
                // nothing.
                if (!zegoVideoCallActivity.isFinishing() && !zegoVideoCallActivity.isDestroyed()) {
                    CallActivityBinding callActivityBinding = zegoVideoCallActivity.binding;
                    View indicatorView;
                    if (callActivityBinding != null) {
                        indicatorView = callActivityBinding.indicatorView;
                    } else {
                        indicatorView = null;
                    }
                    if (indicatorView != null) {
                        indicatorView.setActivated(enabled);
                    }
                }
                return;
        }
    }
}
