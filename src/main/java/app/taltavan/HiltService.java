package app.taltavan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's glue for the app's services, written by hand: the fields are injected in onCreate,
 * before the subclass's own onCreate body runs. None of the services is bound.
 */
public abstract class HiltService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /** Casts the service component to this service's injector and calls it. */
  protected abstract void injectMembers(Object component);

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      injectMembers(generatedComponent());
    }
    super.onCreate();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
