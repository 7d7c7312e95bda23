/*
 * Counts down on the negative button of ChatRepository.countdownDialog once per second while the
 * dialog is showing, then enables the button with the plain label Cancel. Example: with
 * countdownSeconds at 3, the label reads Cancel (3), then (2), then (1), then Cancel. Once the
 * dialog is hidden or null, no further tick is scheduled.
 */
package app.taltavan.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import analytics.AnalyticsHolder;
import chat.ChatRepository;

public final class DialogCountdownHandler extends Handler {

    public DialogCountdownHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (ChatRepository.countdownDialog != null && ChatRepository.countdownDialog.isShowing()) {

                if (msg.what == 1) {

                    if (ChatRepository.countdownSeconds > 0) {
                        ChatRepository.countdownDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                .setText("Cancel (" + ChatRepository.countdownSeconds + ")");
                        ChatRepository.countdownSeconds--;
                        sendEmptyMessageDelayed(1, 1000);

                    } else {
                        ChatRepository.countdownDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
                        ChatRepository.countdownDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("Cancel");
                    }

                }

            }
        } catch (Exception e) {
            // An exception thrown before the next tick is scheduled ends the countdown and is
            // reported rather than thrown.
            AnalyticsHolder.report();
        }

    }
}
