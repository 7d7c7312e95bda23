package app.taltavan;

import androidx.lifecycle.SavedStateHandle;

import app.taltavan.data.repository.home.HomeRepository;
import app.taltavan.data.repository.tickets.TicketsRepository;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.SavedStateHandleModule_ProvideSavedStateHandleFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import repository.HomeRepositoryImpl;

import tickets.TicketsRepositoryImpl;

/**
 * Lives as long as an activity across configuration changes (Hilt keeps it in a view model).
 * Its repositories are shared by the activity's view models.
 */
public final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

  public final SingletonCImpl singletonComponent;

  public final SavedStateHandleHolder savedStateHandleHolder;

  public final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  public final Provider<HomeRepository> homeRepositoryProvider;

  public final Provider<TicketsRepository> ticketsRepositoryProvider;

  public ActivityRetainedCImpl(SingletonCImpl singletonComponent,
      SavedStateHandleHolder savedStateHandleHolderParam) {
    this.singletonComponent = singletonComponent;
    this.savedStateHandleHolder = savedStateHandleHolderParam;
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider((Provider<ActivityRetainedLifecycle>) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);
    this.homeRepositoryProvider = DoubleCheck.provider((Provider<HomeRepository>) () -> new HomeRepositoryImpl(singletonComponent.apiServiceProvider.get(), singletonComponent.applicationContextProvider.get()));
    this.ticketsRepositoryProvider = DoubleCheck.provider((Provider<TicketsRepository>) () -> new TicketsRepositoryImpl(singletonComponent.apiServiceProvider.get(), singletonComponent.applicationContextProvider.get()));
  }

  /** The activity's handle, made from its intent extras on first use and kept by the holder. */
  public static SavedStateHandle savedStateHandle(ActivityRetainedCImpl activityRetainedCImpl) {
    return SavedStateHandleModule_ProvideSavedStateHandleFactory.provideSavedStateHandle(activityRetainedCImpl.savedStateHandleHolder);
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityCBuilder(singletonComponent, this);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return provideActivityRetainedLifecycleProvider.get();
  }
}
