package widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import callbacks.LayoutChangeHandler;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

/**
 * A view with a badge drawn over its anchor view: the badge's bounds follow the anchor's layout
 * (callbacks.LayoutChangeHandler, variant 1). boundsDrawable is null while there is no badge.
 */
public class CallScreenBinder extends FrameLayout {
    public final View anchorView;
    public BadgeDrawable boundsDrawable;

    public CallScreenBinder(Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;
        addView(anchorView);
        anchorView.addOnLayoutChangeListener(new LayoutChangeHandler(this, 1));
    }

    /** Adds one to the badge's number, putting the badge on the anchor first. */
    public void addOne() {
        if (boundsDrawable == null) {
            boundsDrawable = BadgeDrawable.create(getContext());
            BadgeUtils.attachBadgeDrawable(boundsDrawable, anchorView, null);
        }
        boundsDrawable.setNumber(boundsDrawable.getNumber() + 1);
    }
}
