/*
 * Checks dependency injection by letting Robolectric create activities and services from the
 * manifest, fragments and view models, then reading their fields by reflection. INJECTED lists the
 * types that count as injected. assertInjected fails on any field of those types left null and
 * returns how many such fields it found, so the tests can compare the sum with a fixed total. One
 * test points the ApiService taken from an activity at a MockWebServer through BaseUrl, checks the
 * path and the parsed body, and restores the property in a finally block.
 */
package app.taltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.common.utils.webview.GenericWebView;
import app.taltavan.db.ChatDao;
import app.taltavan.db.GroupDao;
import app.taltavan.db.LocalDB;
import app.taltavan.db.NotificationDao;
import app.taltavan.service.ApiService;
import app.taltavan.ui.chat.ChatActivity;
import app.taltavan.ui.onboarding.OnboardActivity;
import app.taltavan.util.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import notification.LocalNotificationManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/**
 * Android creates each injected class as it would on a device, and Hilt's glue fills its fields
 * from the hand-written components.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {
  /**
   * Fields are matched by exact declared type through contains, so a field declared as a supertype
   * or subtype of a listed class is neither checked nor counted.
   */
  static final List<Class<?>> INJECTED = Arrays.asList(ApiService.class, EventBus.class,
      LocalDB.class, ChatDao.class, NotificationDao.class, GroupDao.class, SavedStateHandle.class,
      com.google.common.reflect.RtmpStreamerManager.class, LocalNotificationManager.class);

  /** Every field of an injected type is set. Returns how many there were. */
  static int assertInjected(Object object) throws Exception {
    int count = 0;
    // getDeclaredFields reads only the object's own class, so fields declared in superclasses are
    // not counted.
    for (Field field : object.getClass().getDeclaredFields()) {
      if (INJECTED.contains(field.getType())) {
        assertNotNull(object.getClass().getSimpleName() + "." + field.getName(), field.get(object));
        count++;
      }
    }
    return count;
  }

  /**
   * Asks for the app's own package with its activities and services filled in, which Robolectric
   * reads from the manifest.
   */
  static PackageInfo manifest() throws Exception {
    return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
        RuntimeEnvironment.getApplication().getPackageName(),
        PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
  }

  @Test
  public void eachActivityInTheManifestIsInjectedWhenCreated() throws Exception {
    int fields = 0;
    for (ActivityInfo info : manifest().activities) {
      Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
      // setup runs create, start, resume and visible, so whatever each activity injects during
      // creation is in place before its fields are read.
      fields += assertInjected(Robolectric.buildActivity(type).setup().get());
    }
    // ActivityCImpl's injection methods write 55 fields on its 31 activities.
    assertEquals(52, manifest().activities.length);
    assertEquals(55, fields);
  }

  @Test
  public void theInjectedApiServiceCallsTheServerThatTheBaseUrlSettingNames() throws Exception {
    MockWebServer server = new MockWebServer();
    server.enqueue(new MockResponse().setBody("{\"fee\": 5}"));
    // The response is queued before start, and queued responses go out in order, so the first
    // request receives it.
    server.start();
    // The property must be set before the activity is built, so that the ApiService it receives
    // uses this URL.
    BaseUrl.use(server.url("/api/").toString());
    try {
      ApiService api = Robolectric.buildActivity(ChatActivity.class).setup().get().apiService;
      // getApplicationFee is a suspend function, so Java calls it through runBlocking with the
      // continuation and waits for the Response.
      Response<?> response = (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
          (scope, continuation) -> api.getApplicationFee(continuation));
      // The expected text means the body is parsed into a map whose number is a double, so JSON 5
      // prints as 5.0.
      assertEquals("{fee=5.0}", String.valueOf(response.body()));
      // The request path is the "/api/" base followed by the endpoint name.
      assertEquals("/api/getApplicationFee", server.takeRequest().getPath());
    } finally {
      BaseUrl.restore();
      server.shutdown();
    }
  }

  @Test
  public void eachServiceInTheManifestIsInjectedWhenCreated() throws Exception {
    int fields = 0;
    for (ServiceInfo info : manifest().services) {
      Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
      // Only create is run, so each service's fields must be set by the end of onCreate.
      fields += assertInjected(Robolectric.buildService(type).create().get());
    }
    assertEquals(6, manifest().services.length);
    assertEquals(9, fields);
  }

  @Test
  public void viewModelProviderOnAnActivityBuildsEachViewModelWithItsDependencies() throws Exception {
    OnboardActivity activity = Robolectric.buildActivity(OnboardActivity.class).setup().get();
    // A provider built on the activity uses the activity's default factory, so the view models
    // come from whatever factory that activity supplies.
    ViewModelProvider provider = new ViewModelProvider(activity);
    String[] names = {"home.AccountViewModel", "call.AiLangCallViewModel", "call.CallViewModel",
        "chat.GroupViewModel", "home.HomeViewModel", "user.KycUpdateViewModel",
        "livestreaming.LiveStreamViewModel", "livestreaming.SuperPKViewModel",
        "user.games.TicketsViewModel", "home.UserLeaderBoardViewModel", "user.UserViewModel",
        "webviewchat.WebViewChatViewModel"};
    for (String name : names) {
      // Each name is resolved under app.taltavan.ui, so "chat.GroupViewModel" loads
      // app.taltavan.ui.chat.GroupViewModel.
      Class<? extends ViewModel> type =
          Class.forName("app.taltavan.ui." + name).asSubclass(ViewModel.class);
      ViewModel viewModel = provider.get(type);
      // Exact class equality fails if the factory returns a subclass.
      assertEquals(type, viewModel.getClass());
      // The injected values are the final fields; the rest are state that starts empty.
      for (Field field : type.getDeclaredFields()) {
        // The fields may be private, so access is opened before reading them.
        field.setAccessible(true);
        if (Modifier.isFinal(field.getModifiers())) {
          assertNotNull(name + "." + field.getName(), field.get(viewModel));
        }
      }
    }
  }

  @Test
  public void eachFragmentAndTheWebViewAreInjectedInAnActivity() throws Exception {
    OnboardActivity host = Robolectric.buildActivity(OnboardActivity.class).setup().get();
    int fragments = 0;
    for (Method method : FragmentCBase.class.getDeclaredMethods()) {
      // Each declared method of FragmentCBase is taken to have a fragment type as its first
      // parameter. That type is built with its public no-argument constructor.
      Fragment fragment = (Fragment) method.getParameterTypes()[0].getConstructor().newInstance();
      // commitNow attaches the fragment at once, and with a null tag and no container it gets no
      // view, so any attach-time injection has run before the check.
      host.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
      assertInjected(fragment);
      fragments++;
    }
    assertEquals(23, fragments);
    // A GenericWebView built on the activity must have exactly two fields of injected types set.
    assertEquals(2, assertInjected(new GenericWebView(host)));
  }
}
