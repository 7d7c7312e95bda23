package com.ncorti.slidetoact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the slide-to-act library's SlideToActView (com.ncorti:slidetoact, which no registry
 * here serves): only the members that the app reads, all in pixels.
 */
public class SlideToActView extends View {
    /** The area's height. */
    public int areaHeight;
    /** The area's width. */
    public int areaWidth;
    /** The inset of the actual area on each side. */
    public int actualAreaMargin;
    /** The border's radius. */
    public int borderRadius;

    public SlideToActView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
