package com.yuyh.jsonviewer.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import viewer.TextSizeSettings;

/**
 * Stand-in for the JSON viewer library's JsonRecyclerView (com.yuyh.json:jsonviewer, which no
 * registry here serves): only the members that the app calls. pointersDown counts the pointers
 * down, pinchDistance is the last distance between two pointers, pointerDistance that distance
 * for an event.
 */
public class JsonRecyclerView extends RecyclerView {
    public int pointersDown;
    public float pinchDistance;

    public JsonRecyclerView(Context context) {
        super(context);
    }

    public JsonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static float pointerDistance(JsonRecyclerView view, MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Text size in dp, kept between 10 and 30. */
    public void setTextSize(float sizeDp) {
        TextSizeSettings.textSize = Math.max(10f, Math.min(30f, sizeDp));
    }
}
