package callbacks;

import android.os.CountDownTimer;

import androidx.appcompat.app.AlertDialog;

import app.taltavan.ui.call.CallActivity;

import databinding.TimerHolder;

/**
 * 12-second countdown. Each tick rewrites timerText, and on finish it sets timedOut on the
 * activity before dismissing the held dialog.
 */
public final class CallActionTimer extends CountDownTimer {
    public CallActionTimer(TimerHolder timerHolder, CallActivity callActivity, AlertDialog dialog) {
        super(12000L, 1000L);
        this.activity = callActivity;
        this.dialog = dialog;
        this.holder = timerHolder;
    }

    @Override
    public final void onFinish() {
        this.activity.timedOut = true;
        this.dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates: 11500 ms left shows "11 seconds".
        this.holder.timerText.setText("Take action within " + ((int) (millisUntilFinished / 1000)) + " seconds");
    }

    public final CallActivity activity;
    public final AlertDialog dialog;
    public final TimerHolder holder;
}
