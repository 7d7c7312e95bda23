/*
 * Binds fragment_account, whose root SwipeRefreshLayout doubles as swipeRefresh, and its required
 * my_earnings entry. inflate builds the tree, adds it to the parent only on request, then bind
 * checks for the entry and throws if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fono.R;

/**
 * The binding of fragment_account: the account tab, refreshed by a swipe.
 */
public final class FragmentAccountBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final View myEarnings;

    private FragmentAccountBinding(SwipeRefreshLayout rootView, View myEarnings) {
        this.rootView = rootView;
        this.swipeRefresh = rootView;
        this.myEarnings = myEarnings;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply layout params without attaching;
        // attaching is left to the explicit addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAccountBinding bind(View rootView) {
        View myEarnings = ViewBindings.findChildViewById(rootView, R.id.my_earnings);
        // my_earnings is the one required child; the message names it through getResourceName.
        if (myEarnings == null) {
            String missingId = rootView.getResources().getResourceName(R.id.my_earnings);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentAccountBinding((SwipeRefreshLayout) rootView, myEarnings);
    }
}
