package app.taltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import avatars.AvatarAdapter;
import androidx.lifecycle.ViewModelProvider;
import app.taltavan.data.model.Avatar;
import app.taltavan.data.model.StreamerModel;
import app.taltavan.data.model.User;
import app.taltavan.ui.SplashActivity;
import app.taltavan.ui.chat.ChatActivity;
import app.taltavan.ui.login.LoginActivity;
import app.taltavan.ui.onboarding.OnboardActivity;
import app.taltavan.ui.user.MyFollowersActivity;
import app.taltavan.ui.user.SearchUserActivity;
import app.taltavan.ui.user.UserDetailsActivity;
import app.taltavan.ui.user.UserViewModel;
import app.viewmodel.jobs.HideSuccess;
import app.viewmodel.jobs.ItemsSuccess;
import app.viewmodel.jobs.ListLoadedState;
import app.viewmodel.jobs.StreamerEarningSuccess;
import app.viewmodel.jobs.UnhideSuccess;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import kotlin.Unit;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the manifest's launcher activity as Android does, follows it to the screen
 * it opens, prints the views that each screen shows with their texts, and saves screenshots to
 * target/splash.png and target/screen.png. Then it uses screens against the stub API server at
 * base_url (the one running there, else one it starts): a paged list, a toggle read back, an error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
  private static Process server;

  @AfterClass
  public static void stopServer() throws InterruptedException {
    if (server != null) {
      server.destroy();
      server.waitFor();
      server = null;
    }
  }

  /** Starts stubs/api_server.py on base_url's port unless a server answers there. */
  static void serverAtBaseUrl(App app) throws Exception {
    URI uri = URI.create(System.getProperty("base_url", app.getString(in.fono.R.string.base_url)));
    for (int i = 0; i < 100; i++) {
      try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
        return;
      } catch (java.io.IOException refused) {
        if (server == null) {
          server = new ProcessBuilder("python3", "stubs/api_server.py", "--port", "" + uri.getPort()).inheritIO().start();
        }
        Thread.sleep(100);
      }
    }
    throw new AssertionError("no server at " + uri);
  }

  static void until(BooleanSupplier done) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean()) {
      assertTrue("nothing came", System.currentTimeMillis() < end);
      ShadowLooper.idleMainLooper();
      Thread.sleep(5);
    }
  }

  @Test
  public void launcherStartsAndShowsItsScreen() throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    serverAtBaseUrl(app);
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
    assertEquals(1, launchers.size());
    Class<? extends Activity> launcher =
        Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
    assertEquals(SplashActivity.class, launcher);

    Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
    show(activity, "target/splash.png");

    // SplashActivity learns the account, keeping its id, then moves on to the login, whose login
    // button opens the onboarding host; each starts as Android starts it.
    until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals("1", prefs.PreferenceStore.INSTANCE.getString(app, "ACCOUNT_ID"));
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    login.findViewById(in.fono.R.id.login_button).performClick();
    next = shadowOf(login).getNextStartedActivity();
    assertEquals(OnboardActivity.class.getName(), next.getComponent().getClassName());
    OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class, next).setup().get();
    show(onboard, "target/screen.png");

    // The avatars that the screen fetched are images that the server serves: an avatar circle of the
    // grid shows one.
    UserViewModel onboarding = new ViewModelProvider(onboard).get(UserViewModel.class);
    until(() -> onboarding.uiState.getValue() instanceof ItemsSuccess);
    AvatarAdapter grid = new AvatarAdapter(avatar -> Unit.INSTANCE);
    grid.getAvatars().addAll((List<Avatar>) ((ItemsSuccess) onboarding.uiState.getValue()).getList());
    AvatarAdapter.Holder circle = grid.onCreateViewHolder(new FrameLayout(onboard), 0);
    grid.onBindViewHolder(circle, 0);
    until(() -> circle.getImage().getDrawable() instanceof BitmapDrawable);
  }

  @Test
  public void screensShowWhatTheServerComputed() throws Exception {
    serverAtBaseUrl((App) RuntimeEnvironment.getApplication());
    // Paging: the followers screen shows the first page; scrolled to its end, it adds the server's next slice.
    MyFollowersActivity followers = Robolectric.buildActivity(MyFollowersActivity.class).setup().get();
    int shown = 0;
    for (int page = 0; page < 3; page++) {
      if (page > 0) {
        followers.rows.getView().scrollToPosition(shown - 1);
      }
      int before = shown;
      until(() -> followers.followers.size() > before);
      shown = followers.followers.size();
      System.out.println("Followers after page " + page + ": " + shown + ", the last "
          + ((StreamerModel) followers.followers.get(shown - 1)).getName());
      assertEquals(Math.min(30 * (page + 1), 70), shown);
    }

    // A toggle that a later call reflects: a hidden streamer is in the hidden list until unhidden.
    SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
    UserViewModel users = search.viewModel.getValue();
    users.hideStreamer(7);
    until(() -> new HideSuccess(7).equals(users.uiState.getValue()));
    assertEquals(1, hiddenIds(users, 7));
    users.unhideStreamer(7);
    until(() -> new UnhideSuccess(7).equals(users.uiState.getValue()));
    assertEquals(0, hiddenIds(users, 7));

    // The search screen keeps what the server found, and shows the reason of a request it refused.
    TextView query = search.findViewById(in.fono.R.id.query);
    query.setText("user12");
    search.findViewById(in.fono.R.id.search).performClick();
    until(() -> !search.users.isEmpty());
    System.out.println("Search \"user12\" found: "
        + search.users.stream().map(user -> ((User) user).getName()).collect(Collectors.toList()));
    query.setText("");
    search.findViewById(in.fono.R.id.search).performClick();
    until(() -> ShadowToast.getLatestToast() != null);
    System.out.println("Search \"\" refused: " + ShadowToast.getTextOfLatestToast());
    assertEquals("missing keyword", ShadowToast.getTextOfLatestToast());

    // A user's details screen (user 100, as the search and followers screens open it): its chat button
    // says hi, which starts a chat, and opens that chat.
    UserDetailsActivity details = Robolectric.buildActivity(UserDetailsActivity.class,
        new Intent().putExtra("userId", 100L)).setup().get();
    until(() -> details.getViewModel().user != null);
    assertEquals("user100", details.getViewModel().user.getName());
    details.findViewById(in.fono.R.id.chat).performClick();
    until(() -> shadowOf(details).peekNextStartedActivity() != null);
    Intent chat = shadowOf(details).getNextStartedActivity();
    System.out.println("Chat opened with user100: " + chat.getLongExtra("chatId", 0));
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(details.getViewModel().user.getChatId().longValue(), chat.getLongExtra("chatId", 0));

    // The earnings of the days from start to end come as the list that the job reads.
    users.getEarnings("2000-01-01", "2100-01-01");
    until(() -> users.uiState.getValue() instanceof StreamerEarningSuccess);
    assertEquals(60, ((StreamerEarningSuccess) users.uiState.getValue()).getList().size());
  }

  /** How many of the hidden streamers that the server lists have the id. */
  static long hiddenIds(UserViewModel users, long id) throws Exception {
    users.getHiddenUsers();
    until(() -> users.uiState.getValue() instanceof ListLoadedState);
    List<?> hidden = ((ListLoadedState) users.uiState.getValue()).getList();
    System.out.println("Hidden streamers: " + hidden);
    return hidden.stream().filter(x -> ((Number) ((Map<?, ?>) x).get("id")).longValue() == id).count();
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
