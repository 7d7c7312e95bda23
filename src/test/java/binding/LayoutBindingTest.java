/*
 * Checks LayoutBinding's constructor forms under Robolectric. With a LinearLayout root and two
 * ImageViews, getRoot returns the row and child holds the first image. With a CircleImageView
 * root, the int argument decides whether getRoot can return it: 5 succeeds and 3 fails with
 * ClassCastException.
 */
package binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

  @Test
  public void eachKindHandsOutItsRootAndAMismatchFailsOnGetRoot() {
    Application app = RuntimeEnvironment.getApplication();
    LinearLayout row = new LinearLayout(app);
    ImageView icon = new ImageView(app);
    LayoutBinding rowBinding = new LayoutBinding(row, icon, new ImageView(app));
    assertSame(row, rowBinding.getRoot());
    assertSame(icon, rowBinding.child);

    CircleImageView avatar = new CircleImageView(app);
    assertSame(avatar, new LayoutBinding(avatar, null, 5).getRoot());
    assertThrows(ClassCastException.class, () -> new LayoutBinding(avatar, null, 3).getRoot());
  }
}
