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
        // Masking keeps the action code and drops the pointer index bits.
        int action = event.getAction();

        int pointerAction = action & MotionEvent.ACTION_MASK;
        switch (pointerAction) {
            case MotionEvent.ACTION_DOWN:
                recyclerView.H1 = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                recyclerView.I1 = JsonRecyclerView.l0(recyclerView, event);
                recyclerView.H1++;
                break;
            case MotionEvent.ACTION_MOVE:
                if (recyclerView.H1 >= 2) {
                    float newDistance = JsonRecyclerView.l0(recyclerView, event);
                    // Changes of 0.5 or less are ignored, which avoids resizing on jitter.
                    if (Math.abs(newDistance - recyclerView.I1) > 0.5f) {
                        // Scale is relative to the last applied distance. For example, 100→150
                        // gives 1.5, and a size of 12 becomes 18.
                        float scale = newDistance / recyclerView.I1;

                        float textSize = TextSizeSettings.textSize * scale;
                        recyclerView.setTextSize(textSize);
                        // The next move is measured from this distance.
                        recyclerView.I1 = newDistance;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                recyclerView.H1 = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                recyclerView.H1--;
                break;
        }

        // Never intercepts, so the list still receives every touch and can scroll.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
