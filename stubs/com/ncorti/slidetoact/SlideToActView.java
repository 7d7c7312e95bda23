package com.ncorti.slidetoact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the slide-to-act library's SlideToActView (com.ncorti:slidetoact, which no registry
 * here serves): only the members that the app reads. c is the area height, d the area width, e the
 * inset of the actual area on each side, f the border radius, all in pixels.
 */
public class SlideToActView extends View {
    public int c;
    public int d;
    public int e;
    public int f;

    public SlideToActView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
