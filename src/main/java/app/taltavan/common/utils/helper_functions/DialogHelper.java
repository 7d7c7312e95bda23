package app.taltavan.common.utils.helper_functions;

/** The app's dialogs. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Told when a confirmation dialog goes away. */
    public interface ConfirmationListener {
        void onDismissed();
    }
}
