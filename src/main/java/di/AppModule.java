package di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** What the components build repositories with. */
public final class AppModule {
  /** The dispatcher that the repositories run their calls on. */
  public static CoroutineDispatcher provide() {
    return Dispatchers.getIO();
  }
}
