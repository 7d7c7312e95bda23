/*
 * Drops any click within 2000 ms of the previous one, ignored clicks included, and passes the rest
 * to onDebouncedClick().
 */
package app.taltavan.util;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime;

    public abstract void onDebouncedClick();

    @Override
    public final void onClick(View v) {
        final long now = SystemClock.uptimeMillis();
        final long delta = now - lastClickTime;
        lastClickTime = now;
        if (delta <= 2000) return;
        onDebouncedClick();
    }
}
