package app.taltavan.common.utils.helper_functions;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The app's dialogs. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Told when a confirmation dialog goes away. */
    public interface ConfirmationListener {
        void onDismissed();
    }

    /** Asks the question: OK takes the dialog away and tells the listener, Cancel only closes it. */
    public static AlertDialog confirm(Context context, int question, ConfirmationListener listener) {
        return new AlertDialog.Builder(context).setMessage(question)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDismissed())
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
