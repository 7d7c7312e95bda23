/*
 * Checks under Robolectric that the elevation animation on an AppBarLayout follows its lift state.
 * The elevation is 0 while the bar is liftable but not lifted, the given 12 once lifted, and 0
 * again when the bar is disabled.
 */
package app.ui.appbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;

import com.google.android.material.appbar.AppBarLayout;

import in.fono.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppBarElevationTest {

  @Test
  public void appBarLiftsOnlyWhenLiftedAndDropsWhenDisabled() {
    // AppBarLayout is a Material component and needs a Material theme on its context, hence the
    // theme wrapper.
    AppBarLayout bar = new AppBarLayout(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    AppBarElevation.applyElevationAnimation(bar, 12f);

    bar.setLiftable(true);
    settle();
    assertEquals(0f, bar.getElevation(), 0f);

    bar.setLifted(true);
    settle();
    assertEquals(12f, bar.getElevation(), 0f);

    bar.setEnabled(false);
    settle();
    assertEquals(0f, bar.getElevation(), 0f);
  }

  private static void settle() {
    // Advances the paused main looper by one second so the animation reaches its end before each
    // check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }
}
