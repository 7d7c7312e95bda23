/*
 * Reads cornerRadius from XML once at construction, then clips the children to the outline from
 * ShapeOutlineProvider.
 */
package common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import in.fono.R;

import outline.ShapeOutlineProvider;

/** A container clipped to a round rect of its cornerRadius attribute. */
public class RoundedView extends FrameLayout {
    private final float cornerRadius;

    public RoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedView);
        // Defaults to 0f when the attribute is absent, and it never changes afterwards.
        cornerRadius = a.getDimension(R.styleable.RoundedView_cornerRadius, 0f);
        // The TypedArray must not be used after it is recycled.
        a.recycle();
        setOutlineProvider(new ShapeOutlineProvider(this, 3));
        setClipToOutline(true);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }
}
