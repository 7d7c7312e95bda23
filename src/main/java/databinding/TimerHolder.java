/*
 * Binds timer_holder, a LinearLayout holding the countdown text. inflate builds it with no parent,
 * so the caller adds the root where the countdown should appear, and timerText is found by id for
 * updating.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fono.R;

/** The binding of timer_holder: the countdown line of the call's action dialog. */
public final class TimerHolder implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView timerText;

    private TimerHolder(LinearLayout rootView, TextView timerText) {
        this.rootView = rootView;
        this.timerText = timerText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimerHolder inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.timer_holder, null, false);
        return new TimerHolder((LinearLayout) root, ViewBindings.findChildViewById(root, R.id.timer_text));
    }
}
