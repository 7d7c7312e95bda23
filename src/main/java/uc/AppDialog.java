package uc;

import android.app.Dialog;
import android.content.Context;

/** The app's plain dialog. */
public class AppDialog extends Dialog {
    public AppDialog(Context context) {
        super(context);
    }
}
