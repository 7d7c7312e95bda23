/*
 * Turns a two-finger pinch on a JsonRecyclerView into text size changes by watching touches before
 * the list handles them. It keeps a pointer count and the last pinch distance in fields of the
 * recyclerView. The count resets when the first finger goes down and when the last finger lifts,
 * and no event is ever consumed.
 */
package app.jsonviewer;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyh.jsonviewer.library.JsonRecyclerView;

import viewer.TextSizeSettings;

public final class JsonViewerZoomListener implements RecyclerView.OnItemTouchListener {
    public final JsonRecyclerView recyclerView;

    public JsonViewerZoomListener(JsonRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        int action = event.getAction();

        int pointerAction = action & MotionEvent.ACTION_MASK;
        switch (pointerAction) {
            case MotionEvent.ACTION_DOWN:
                recyclerView.pointersDown = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the spacing when a finger joins, so the next move has a baseline to
                // compare against.
                recyclerView.pinchDistance = JsonRecyclerView.pointerDistance(recyclerView, event);
                recyclerView.pointersDown++;
                break;
            case MotionEvent.ACTION_MOVE:
                if (recyclerView.pointersDown >= 2) {
                    float newDistance = JsonRecyclerView.pointerDistance(recyclerView, event);
                    // Changes of 0.5 or less are ignored. Example: the spacing grows from 200 to
                    // 220, so scale is 1.1 and a stored textSize of 14 becomes 15.4; the new
                    // spacing then becomes the baseline.
                    if (Math.abs(newDistance - recyclerView.pinchDistance) > 0.5f) {
                        float scale = newDistance / recyclerView.pinchDistance;

                        float textSize = TextSizeSettings.textSize * scale;
                        recyclerView.setTextSize(textSize);
                        recyclerView.pinchDistance = newDistance;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                recyclerView.pointersDown = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                recyclerView.pointersDown--;
                break;
        }

        // Returning false leaves scrolling and item taps to the RecyclerView.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
