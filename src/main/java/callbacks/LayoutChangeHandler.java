/*
 * Layout change listener whose behaviour depends on variant and whose target must match it: a
 * ZegoVideoCallActivity for 0 and a CallScreenBinder otherwise, or the cast throws
 * ClassCastException. Variant 0 acts once and then unregisters. The other variant resizes a badge
 * drawable to its anchor on every layout change.
 */
package callbacks;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import app.taltavan.ui.call.ZegoVideoCallActivity;

import com.google.android.material.badge.BadgeDrawable;

import widget.CallScreenBinder;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    // 0 handles the video call screen, any other value the screen binder
    public final int variant;
    public final KeyEvent.Callback target;

    public LayoutChangeHandler(KeyEvent.Callback callback, int variant) {
        this.variant = variant;
        this.target = callback;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect rect;
        switch (this.variant) {
            case 0:
                // Removing itself first means only the first layout pass after registration
                // reaches updateLayout; later passes need the listener added again.
                view.removeOnLayoutChangeListener(this);
                ZegoVideoCallActivity zegoVideoCallActivity = (ZegoVideoCallActivity) this.target;
                // A null binding or an inactive view model skips the update, though the listener
                // is still gone.
                if (zegoVideoCallActivity.binding != null && zegoVideoCallActivity.getViewModel().isActive) {
                    zegoVideoCallActivity.updateLayout(true);
                    break;
                }
                break;
            default:
                CallScreenBinder callScreenBinder = (CallScreenBinder) this.target;
                View anchorView = callScreenBinder.anchorView;
                // A hidden anchor, or a null boundsDrawable, leaves the
                // drawable as it was; otherwise it takes the anchor's drawing rect.
                if (anchorView.getVisibility() == View.VISIBLE) {
                    BadgeDrawable boundsDrawable = callScreenBinder.boundsDrawable;
                    if (boundsDrawable != null) {
                        rect = new Rect();
                        anchorView.getDrawingRect(rect);
                        boundsDrawable.setBounds(rect);
                        // After the bounds change the badge is repositioned against the anchor,
                        // with null passed for the custom parent.
                        boundsDrawable.updateBadgeCoordinates(anchorView, null);
                    }
                }
                break;
        }
    }
}
