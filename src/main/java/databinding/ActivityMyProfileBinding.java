/*
 * Wraps activity_my_profile, whose root is itself the ScrollView, so scrollView and getRoot give
 * the same object. The constructor looks up focus_view on that root at once, right after inflate
 * has built the tree with no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import in.fono.R;

/** The binding of activity_my_profile: the page's scroll view and the view given focus at its end. */
public final class ActivityMyProfileBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ScrollView scrollView;
    public final View focusView;

    private ActivityMyProfileBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.scrollView = rootView;
        this.focusView = rootView.findViewById(R.id.focus_view);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityMyProfileBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's top element to be a ScrollView.
        return new ActivityMyProfileBinding((ScrollView) inflater.inflate(R.layout.activity_my_profile, null, false));
    }
}
