/*
 * Binds activity_live_streaming's LinearLayout root and the three parts of the calls-status line:
 * its container, its text and its divider. inflate builds the tree with no parent and passes each
 * child, found by id, straight to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fono.R;

/** The binding of activity_live_streaming: the calls-status line that flashes over the stream. */
public final class LiveStreamingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout callsStatusContainer;
    public final TextView callsStatusText;
    public final View callsStatusDivider;

    private LiveStreamingBinding(LinearLayout rootView, LinearLayout callsStatusContainer, TextView callsStatusText, View callsStatusDivider) {
        this.rootView = rootView;
        this.callsStatusContainer = callsStatusContainer;
        this.callsStatusText = callsStatusText;
        this.callsStatusDivider = callsStatusDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LiveStreamingBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_live_streaming, null, false);
        // findChildViewById searches below the root and never matches the root itself; its results
        // go in unchecked, so a field is null when the layout lacks its id.
        return new LiveStreamingBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.calls_status_container),
                ViewBindings.findChildViewById(root, R.id.calls_status_text),
                ViewBindings.findChildViewById(root, R.id.calls_status_divider));
    }
}
