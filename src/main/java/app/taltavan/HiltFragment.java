/*
 * Gives a plain fragment its own Hilt component and injects it. onAttach builds the context
 * wrapper and the flag once; only on the first attach does it cast generatedComponent() to
 * FragmentCBase and pass it to injectMembers. The component manager is made lazily under a lock,
 * and getContext returns the wrapper rather than the host's context.
 */
package app.taltavan;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's glue for the app's fragments, written by hand as NickNameAvatarFragment carries it. The
 * fields are injected on the first attach; the host must be a HiltActivity.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /** Writes this fragment's fields through its injection method on the component. */
  protected abstract void injectMembers(FragmentCBase component);

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      injectMembers((FragmentCBase) generatedComponent());
    }
  }

  private void initializeComponentContext() {
    // Only the first call, while the wrapper is still null, builds it, so a later attach to
    // another host keeps the wrapper from the first one.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked: the volatile field lets a thread that sees it non-null skip the lock, and
    // the second check stops two threads that both saw null from making two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
