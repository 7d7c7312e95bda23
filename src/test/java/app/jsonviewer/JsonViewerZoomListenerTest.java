/*
 * Feeds JsonViewerZoomListener synthetic one-finger and two-finger motion events on a
 * JsonRecyclerView, then checks the shared static TextSizeSettings.textSize. The touch helper
 * always puts the first pointer at the origin. That makes the spread between the fingers equal to
 * the second pointer's x, so each call states the spread directly.
 */
package app.jsonviewer;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.yuyh.jsonviewer.library.JsonRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import viewer.TextSizeSettings;

@RunWith(RobolectricTestRunner.class)
public class JsonViewerZoomListenerTest {

  @Test
  public void pinchScalesTheTextSizeAndIgnoresJitter() {
    JsonRecyclerView view = new JsonRecyclerView(RuntimeEnvironment.getApplication());
    view.addOnItemTouchListener(new JsonViewerZoomListener(view));
    // textSize is static and shared, so it is set here to give the ratio a known base.
    TextSizeSettings.textSize = 12f;

    touch(view, MotionEvent.ACTION_DOWN, 0f);
    // Pointer index 1 goes into the action's index bits, which marks the second finger going down
    // at a spread of 100.
    touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f);
    touch(view, MotionEvent.ACTION_MOVE, 150f);
    // The spread grows from 100 to 150, a ratio of 1.5, and 12 * 1.5 = 18.
    assertEquals(18f, TextSizeSettings.textSize, 0.001f);
    // Measured from the last applied distance (150): 0.4 more is jitter.
    touch(view, MotionEvent.ACTION_MOVE, 150.4f);
    assertEquals(18f, TextSizeSettings.textSize, 0.001f);
  }

  /** An event with a pointer at (0, 0) and, past the first touch, a second one at (x, 0). */
  private static void touch(JsonRecyclerView view, int action, float x) {
    // The mask strips the pointer index, so ACTION_POINTER_DOWN with index 1 still counts two
    // pointers. Only the first ACTION_DOWN carries a single pointer.
    int count = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN ? 1 : 2;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = i == 0 ? 0f : x;
    }
    // Down time and event time are 0, x and y precision are 1, and meta state, buttons, device,
    // edge flags, source and flags are all 0. Only the action, the pointer count and the second x
    // change between calls.
    MotionEvent event = MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    view.dispatchTouchEvent(event);
    // dispatchTouchEvent has returned by this point, so the event can go back to the pool. It must
    // not be touched after recycle.
    event.recycle();
  }
}
