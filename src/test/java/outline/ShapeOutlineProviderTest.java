/*
 * Checks the outlines that views report through their outline providers: a RoundedView built with
 * an 8px cornerRadius attribute, and a CircleImageView fitted with ShapeOutlineProvider. outlineOf
 * asks the view's provider to fill a fresh Outline, and rectOf reads back its rect.
 */
package outline;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;

import common.RoundedView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.fono.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShapeOutlineProviderTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void roundedViewClipsToItsCornerRadius() {
    RoundedView view = new RoundedView(app,
        Robolectric.buildAttributeSet().addAttribute(R.attr.cornerRadius, "8px").build());
    view.layout(0, 0, 100, 50);

    Outline outline = outlineOf(view);
    assertEquals(new Rect(0, 0, 100, 50), rectOf(outline));
    assertEquals(8f, outline.getRadius(), 0f);
    assertEquals(true, view.getClipToOutline());
  }

  @Test
  public void circleImageViewOutlineIsTheCentredCircle() {
    CircleImageView view = new CircleImageView(app);
    view.setOutlineProvider(new ShapeOutlineProvider(view, 4));
    view.setPadding(0, 10, 0, 0);
    view.layout(0, 0, 100, 60);

    Outline outline = outlineOf(view);
    // In the 100x60 bounds with a top padding of 10, the content is 100 wide and 50 tall, so the
    // expected circle is 50 across, centred at left (100-50)/2 = 25 and top 10, with radius 25.
    assertEquals(new Rect(25, 10, 75, 60), rectOf(outline));
    assertEquals(25f, outline.getRadius(), 0f);
  }

  private static Outline outlineOf(View view) {
    Outline outline = new Outline();
    view.getOutlineProvider().getOutline(view, outline);
    return outline;
  }

  private static Rect rectOf(Outline outline) {
    Rect rect = new Rect();
    outline.getRect(rect);
    return rect;
  }
}
