package com.google.android.material.snackbar;

import android.view.View;

/** A Snackbar shown until dismissed: f makes it, g sets its action, h shows it. */
public final class i_2 {
    public final Snackbar snackbar;

    private i_2(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static i_2 f(View view, CharSequence text) {
        return new i_2(Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE));
    }

    public i_2 g(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
        return this;
    }

    public void h() {
        snackbar.show();
    }
}
