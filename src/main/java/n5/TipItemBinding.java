/*
 * The view binding for the tip_item layout. inflate creates the layout without attaching it and
 * hands it to bind, which finds the icon, title and subtitle children and returns them together
 * with the root. If a child is absent, bind throws with the resource name of the first one not
 * found.
 */
package n5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fono.R;

/** The binding of tip_item: one tip of a validation page, an icon with a title and a line under it. */
public final class TipItemBinding implements ViewBinding {
    /**
     * bind casts the inflated root to a LinearLayout, so the layout's root must be one.
     */
    private final LinearLayout rootView;
    public final ImageView tipIcon;
    public final TextView tipTitle;
    public final TextView tipSub;

    private TipItemBinding(LinearLayout rootView, ImageView tipIcon, TextView tipTitle, TextView tipSub) {
        this.rootView = rootView;
        this.tipIcon = tipIcon;
        this.tipTitle = tipTitle;
        this.tipSub = tipSub;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates a tip with the parent's layout parameters, not yet added to it. */
    public static TipItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.tip_item, parent, false));
    }

    public static TipItemBinding bind(View rootView) {
        // id always holds the view being looked up, so the exception below names exactly the child
        // that was missing.
        int id = R.id.tip_icon;
        ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
        if (tipIcon != null) {
            id = R.id.tip_title;
            TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
            if (tipTitle != null) {
                id = R.id.tip_sub;
                TextView tipSub = ViewBindings.findChildViewById(rootView, id);
                if (tipSub != null) {
                    // The cast assumes the root is a LinearLayout; any other root type throws a
                    // ClassCastException.
                    return new TipItemBinding((LinearLayout) rootView, tipIcon, tipTitle, tipSub);
                }
            }
        }
        // Control reaches this line only when one of the three lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
