package di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The dispatchers that the view models switch to. */
public class DispatcherProvider {
  public CoroutineDispatcher io() {
    return Dispatchers.getIO();
  }

  public CoroutineDispatcher main() {
    return Dispatchers.getMain();
  }

  /** Where the live-stream jobs show their results: main. */
  public CoroutineDispatcher dispatcher() {
    return main();
  }
}
