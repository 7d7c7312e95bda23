package app.taltavan;

import android.app.Application;

import app.taltavan.data.model.Avatar;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.ArrayList;

/**
 * The application, named in the manifest. It holds the component manager that creates the
 * singleton component on first use; the activity, fragment and service managers reach it from
 * here. The static fields are the few values the screens share.
 */
public class App extends Application implements GeneratedComponentManagerHolder {

  /** The avatars fetched for the avatar grid; null until the first fetch. */
  public static ArrayList<Avatar> avatars;

  /** An empty URL selects the native chat screens, any other the web chat screen. */
  public static String webChatUrl = "";

  /** Dev builds talk to the "-dev" hosts. */
  public static boolean isDev;

  /** The chat being opened, set before its screen starts. */
  public static long currentChatId;

  public static String currentChatAvatar;

  public static String currentChatName;

  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(() -> new SingletonCImpl(new ApplicationContextModule(this)));

  @Override
  public ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}
