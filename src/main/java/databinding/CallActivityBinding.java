/*
 * Binds call_activity: the root FrameLayout, the indicator view and a nested ProgressLayoutBinding
 * around the progress_binding child. inflate builds the tree with no parent, finds both children
 * by id and hands them to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fono.R;

/** The binding of call_activity: the call screen's indicator and its progress overlay. */
public final class CallActivityBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View indicatorView;
    public final ProgressLayoutBinding progressBinding;

    private CallActivityBinding(FrameLayout rootView, View indicatorView, ProgressLayoutBinding progressBinding) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.progressBinding = progressBinding;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CallActivityBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.call_activity, null, false);
        // The progress child is not inflated anew: the view already in this tree becomes the
        // nested binding's root, so showing or hiding progressBinding's root acts on the overlay
        // inside the call screen.
        return new CallActivityBinding((FrameLayout) root, ViewBindings.findChildViewById(root, R.id.indicator_view),
                new ProgressLayoutBinding(ViewBindings.findChildViewById(root, R.id.progress_binding)));
    }
}
