package androidx.media3.common.audio;

import android.view.View;

/** The app's view helper. */
public final class f_2 {
    private f_2() {
    }

    /** Shows the view, or hides it (GONE) when visible is false. */
    public static void K(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
