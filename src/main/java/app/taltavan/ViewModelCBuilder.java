/*
 * Collects the two per-view-model inputs through chained setters and passes them into a new
 * ViewModelCImpl, along with the singleton and retained components it was made with. build() uses
 * the fields as they stand, so a setter that was not called leaves null in the component.
 */
package app.taltavan;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/** HiltViewModelFactory fills one of these for each view model it creates. */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
  public final SingletonCImpl singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  /**
   * Not final: it is set by savedStateHandle(), and a second call replaces the first handle.
   */
  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelCBuilder(SingletonCImpl singletonComponent,
      ActivityRetainedCImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = viewModelLifecycle;
    return this;
  }

  @Override
  public ViewModelComponent build() {
    return new ViewModelCImpl(singletonComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
  }
}
