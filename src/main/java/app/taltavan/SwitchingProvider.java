/*
 * Creates view model instances on demand, one constructor per integer id, behind the Dagger
 * Provider interface. Each instance holds the three components it draws from and a fixed id. get()
 * switches on that id and builds a new view model on every call, using singleton providers,
 * activity-retained providers and ViewModelCImpl static helpers. The ids 0 to 11 follow the same
 * order as the class names in ActivityCImpl.getViewModelKeys, and an id outside that range throws
 * AssertionError.
 */
package app.taltavan;

import app.taltavan.ui.call.AiLangCallViewModel;
import app.taltavan.ui.call.CallViewModel;
import app.taltavan.ui.chat.GroupViewModel;
import app.taltavan.ui.home.AccountViewModel;
import app.taltavan.ui.home.HomeViewModel;
import app.taltavan.ui.home.UserLeaderBoardViewModel;
import app.taltavan.ui.livestreaming.LiveStreamViewModel;
import app.taltavan.ui.livestreaming.SuperPKViewModel;
import app.taltavan.ui.user.KycUpdateViewModel;
import app.taltavan.ui.user.UserViewModel;
import app.taltavan.ui.user.games.TicketsViewModel;
import app.taltavan.ui.webviewchat.WebViewChatViewModel;

import com.facebook.AiLangCallRepository;
import com.google.android.material.internal.LiveStreamRepository;
import com.google.common.reflect.RtmpStreamerManager;

import dagger.internal.Provider;

import di.AppModule;

import streamer.ValidationCheck;

/**
 * T is unchecked: the cast in get() relies on the id matching the view model type the caller
 * expects.
 */
public final class SwitchingProvider<T> implements Provider<T> {
  public final SingletonCImpl singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  public final ViewModelCImpl viewModelCImpl;

  /**
   * Selects the branch in get(). It is checked only when get() runs, not at construction.
   */
  public final int id;

  public SwitchingProvider(SingletonCImpl singletonComponent, ActivityRetainedCImpl activityRetainedComponent,
      ViewModelCImpl viewModelCImpl, int id) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.viewModelCImpl = viewModelCImpl;
    this.id = id;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // No result is cached, so each get() returns a new view model along with new helper objects
    // such as repositories and ValidationCheck.
    switch (id) {
      case 0: // app.taltavan.ui.home.AccountViewModel
        // ValidationCheck is built here around the API service. UserViewModel in case 10 builds
        // its own separate instance the same way.
        return (T) new AccountViewModel(ViewModelCImpl.preferences(viewModelCImpl), activityRetainedComponent.homeRepositoryProvider.get(), ViewModelCImpl.userRepository(viewModelCImpl), singletonComponent.provideDispatcherProvider.get(), new ValidationCheck(viewModelCImpl.singletonComponent.apiServiceProvider.get()), ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent));

      case 1: // app.taltavan.ui.call.AiLangCallViewModel
        // AiLangCallRepository is built directly from the API service, the application context and
        // AppModule.provide(); no provider supplies it.
        return (T) new AiLangCallViewModel(new AiLangCallRepository(viewModelCImpl.singletonComponent.apiServiceProvider.get(), viewModelCImpl.singletonComponent.applicationContextProvider.get(), AppModule.provide()), singletonComponent.provideEventBusProvider.get(), ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent));

      case 2: // app.taltavan.ui.call.CallViewModel
        return (T) new CallViewModel(ViewModelCImpl.sessionManager(viewModelCImpl), singletonComponent.provideDispatcherProvider.get(), singletonComponent.provideEventBusProvider.get(), ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent));

      case 3: // app.taltavan.ui.chat.GroupViewModel
        // GroupViewModel takes no saved state handle. Its session store comes from the static
        // SingletonCImpl.sessionStore helper rather than from a provider field.
        return (T) new GroupViewModel(singletonComponent.provideGroupRepositoryProvider.get(), singletonComponent.provideEventBusProvider.get(), SingletonCImpl.sessionStore(singletonComponent), singletonComponent.provideUploadRepositoryProvider.get());

      case 4: // app.taltavan.ui.home.HomeViewModel
        return (T) new HomeViewModel(activityRetainedComponent.homeRepositoryProvider.get(), ViewModelCImpl.userRepository(viewModelCImpl), ViewModelCImpl.preferences(viewModelCImpl), ViewModelCImpl.sessionManager(viewModelCImpl), singletonComponent.provideDispatcherProvider.get(), singletonComponent.provideEventBusProvider.get(), ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent));

      case 5: // app.taltavan.ui.user.KycUpdateViewModel
        return (T) new KycUpdateViewModel(ViewModelCImpl.userRepository(viewModelCImpl), ViewModelCImpl.preferences(viewModelCImpl), ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent));

      case 6: // app.taltavan.ui.livestreaming.LiveStreamViewModel
        // The view model gets its own instance of the class that ServiceCImpl builds for
        // LiveStreamingService.
        return (T) new LiveStreamViewModel(new LiveStreamRepository(viewModelCImpl.singletonComponent.apiServiceProvider.get(), viewModelCImpl.singletonComponent.applicationContextProvider.get()), new RtmpStreamerManager(viewModelCImpl.singletonComponent.apiServiceProvider.get(), viewModelCImpl.singletonComponent.applicationContextProvider.get(), viewModelCImpl.singletonComponent.provideLocalDbProvider.get(), AppModule.provide()), singletonComponent.provideDispatcherProvider.get(), ViewModelCImpl.userRepository(viewModelCImpl), ViewModelCImpl.preferences(viewModelCImpl), singletonComponent.provideEventBusProvider.get(), ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent));

      case 7: // app.taltavan.ui.livestreaming.SuperPKViewModel
        // SuperPKViewModel builds its own LiveStreamRepository, distinct from the one created for
        // LiveStreamViewModel in case 6.
        return (T) new SuperPKViewModel(new LiveStreamRepository(viewModelCImpl.singletonComponent.apiServiceProvider.get(), viewModelCImpl.singletonComponent.applicationContextProvider.get()), singletonComponent.provideDispatcherProvider.get());

      case 8: // app.taltavan.ui.user.games.TicketsViewModel
        return (T) new TicketsViewModel(activityRetainedComponent.ticketsRepositoryProvider.get(), ViewModelCImpl.userRepository(viewModelCImpl), ViewModelCImpl.preferences(viewModelCImpl), singletonComponent.provideDispatcherProvider.get(), singletonComponent.provideEventBusProvider.get(), ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent));

      case 9: // app.taltavan.ui.home.UserLeaderBoardViewModel
        // Takes only the user repository, with no dispatcher, event bus or saved state handle.
        return (T) new UserLeaderBoardViewModel(ViewModelCImpl.userRepository(viewModelCImpl));

      case 10: // app.taltavan.ui.user.UserViewModel
        // The only view model in this switch that also receives the value from
        // provideSchedulerProvider.
        return (T) new UserViewModel(ViewModelCImpl.userRepository(viewModelCImpl), new ValidationCheck(viewModelCImpl.singletonComponent.apiServiceProvider.get()), ViewModelCImpl.preferences(viewModelCImpl), singletonComponent.provideDispatcherProvider.get(), singletonComponent.provideSchedulerProvider.get(), ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent));

      case 11: // app.taltavan.ui.webviewchat.WebViewChatViewModel
        return (T) new WebViewChatViewModel(singletonComponent.provideEventBusProvider.get());

      // Reached only for an id outside 0 to 11; the offending id becomes the error's message.
      default: throw new AssertionError(id);
    }
  }
}
