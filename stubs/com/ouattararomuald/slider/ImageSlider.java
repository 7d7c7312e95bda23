package com.ouattararomuald.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the image slider library's ImageSlider (com.ouattararomuald:slider, which no
 * registry here serves): a view holding the ViewPager that the app reads.
 */
public class ImageSlider extends FrameLayout {
    private final ViewPager viewPager;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
