package kotlin.collections;

import android.content.Context;

import prefs.PreferenceStore;

public final class e0_2 {
    private e0_2() {
    }

    /** The signed-in account's id, or "" when none is stored. */
    public static String t(Context context) {
        return PreferenceStore.INSTANCE.getString(context, "ACCOUNT_ID");
    }
}
