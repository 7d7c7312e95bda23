/*
 * Writes a 40 x 20 red PNG into the app's cache directory, loads it into an ImageView through the
 * request manager that Glide.with returns, and checks the size of the drawable that results. The
 * request asks for a size override, so the check is that the image is scaled down while keeping
 * its shape. The test keeps idling Robolectric's main looper between short sleeps until the view
 * holds a drawable with a width, so the load has time to finish before the asserts.
 */
package app.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode runs real bitmap code, so compress writes a PNG that can be decoded back to
 * 40 x 20.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRequestManagerTest {

  @Test
  public void glideRequestLoadsAFileIntoAnImageView() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    File file = new File(app.getCacheDir(), "red.png");
    Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    red.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(file)) {
      red.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ImageView view = new ImageView(app);

    // The cast needs Glide.with to return a GlideRequestManager; any other manager type fails here
    // with a ClassCastException.
    GlideRequestManager requests = (GlideRequestManager) Glide.with(app);
    GlideRequestBuilder request = requests.load(file).override(10);
    request.into(view);
    // This allows at most 200 rounds of about 10 ms each. A drawable whose intrinsic width is zero
    // does not end the wait.
    for (int i = 0; i < 200 && !(view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    Drawable drawable = view.getDrawable();
    assertNotNull(drawable);
    // override(10) asks for a 10 x 10 square; the 40 x 20 image fits inside it.
    assertEquals(10, drawable.getIntrinsicWidth());
    // The image is scaled by 10 / 40 = 0.25 so that it fits the square, which keeps the 2:1 ratio
    // and gives a height of 20 * 0.25 = 5.
    assertEquals(5, drawable.getIntrinsicHeight());
  }
}
