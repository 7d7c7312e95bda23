package app.taltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.taltavan.ui.SplashActivity;
import app.taltavan.ui.onboarding.OnboardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity as Android does, follows it to the screen
 * it opens, prints the views that each screen shows with their texts, and saves screenshots to
 * target/splash.png and target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

  @Test
  public void launcherStartsAndShowsItsScreen() throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
    assertEquals(1, launchers.size());
    Class<? extends Activity> launcher =
        Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
    assertEquals(SplashActivity.class, launcher);

    Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
    show(activity, "target/splash.png");

    // SplashActivity moves on to the onboarding host, which starts as Android starts it.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(OnboardActivity.class.getName(), next.getComponent().getClassName());
    show(Robolectric.buildActivity(OnboardActivity.class, next).setup().get(), "target/screen.png");
  }

  static void show(Activity activity, String screenshot) throws Exception {
    View root = activity.getWindow().getDecorView();
    assertNotNull(root);
    System.out.println("Screen of " + activity.getClass().getName() + ":");
    print(root, "  ");
    save(root, new File(screenshot));
  }

  static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + view.getClass().getSimpleName() + id + text);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), indent + "  ");
      }
    }
  }

  static String idName(View view) {
    try {
      return view.getResources().getResourceEntryName(view.getId());
    } catch (RuntimeException e) {
      return Integer.toString(view.getId());
    }
  }

  static void save(View root, File file) throws Exception {
    int width = Math.max(root.getWidth(), 1);
    int height = Math.max(root.getHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file.getAbsolutePath());
  }
}
