package androidx.work.impl;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The hand-written bindings' view lookup: a view under the root (not the root itself) by its id, or null. */
public final class b0_2 {
    private b0_2() {
    }

    public static <T extends View> T g(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
