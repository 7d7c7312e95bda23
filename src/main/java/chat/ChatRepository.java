package chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.taltavan.util.DialogCountdownHandler;

/** The chat's dialog whose Cancel button counts down before it can be pressed. */
public final class ChatRepository {
    public static AlertDialog countdownDialog;
    public static int countdownSeconds;

    private ChatRepository() {
    }

    /** Shows the dialog with Cancel disabled for seconds, counting them down on the button. */
    public static void showCountdown(AlertDialog dialog, int seconds) {
        countdownDialog = dialog;
        countdownSeconds = seconds;
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        new DialogCountdownHandler(Looper.getMainLooper()).sendEmptyMessage(1);
    }
}
