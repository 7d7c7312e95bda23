/*
 * Per-view-model component that gives HiltViewModelFactory its map from view model class name to
 * provider, and hands the singleton's shared services to the static helpers. The helpers build a
 * new repository on each call but reuse the singleton's ApiService and application context, so
 * view models get fresh repositories over one client.
 */
package app.taltavan;

import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.taltavan.repository.ApiRepository;

import com.facebook.internal.VideoCallRepository;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import prefs.PreferenceStore;

/**
 * Built by HiltViewModelFactory for each view model it creates. Its map hands out one
 * SwitchingProvider per view model, with the ids SwitchingProvider switches on.
 */
public final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

  public final SingletonCImpl singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  public final SavedStateHandle savedStateHandle;

  public final ViewModelLifecycle viewModelLifecycle;

  public ViewModelCImpl(SingletonCImpl singletonComponent,
      ActivityRetainedCImpl activityRetainedComponent, SavedStateHandle savedStateHandleParam,
      ViewModelLifecycle viewModelLifecycleParam) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.savedStateHandle = savedStateHandleParam;
    this.viewModelLifecycle = viewModelLifecycleParam;
  }

  /** The app's preferences file. */
  public static SharedPreferences preferences(ViewModelCImpl viewModelCImpl) {
    // The SharedPreferences object comes from PreferenceStore.INSTANCE given the application
    // context; this component does not cache it.
    return PreferenceStore.INSTANCE.get(viewModelCImpl.singletonComponent.applicationContextProvider.get());
  }

  /**
   * userRepository and sessionManager each make a new repository on every call; only the
   * ApiService and the context inside are shared.
   */
  public static ApiRepository userRepository(ViewModelCImpl viewModelCImpl) {
    return new ApiRepository(viewModelCImpl.singletonComponent.apiServiceProvider.get(), viewModelCImpl.singletonComponent.applicationContextProvider.get());
  }

  public static VideoCallRepository sessionManager(ViewModelCImpl viewModelCImpl) {
    return new VideoCallRepository(viewModelCImpl.singletonComponent.apiServiceProvider.get(), viewModelCImpl.singletonComponent.applicationContextProvider.get());
  }

  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Same names and order as ActivityCImpl.getViewModelKeys; the index is the SwitchingProvider id.
    String[] names = {
        "app.taltavan.ui.home.AccountViewModel",
        "app.taltavan.ui.call.AiLangCallViewModel",
        "app.taltavan.ui.call.CallViewModel",
        "app.taltavan.ui.chat.GroupViewModel",
        "app.taltavan.ui.home.HomeViewModel",
        "app.taltavan.ui.user.KycUpdateViewModel",
        "app.taltavan.ui.livestreaming.LiveStreamViewModel",
        "app.taltavan.ui.livestreaming.SuperPKViewModel",
        "app.taltavan.ui.user.games.TicketsViewModel",
        "app.taltavan.ui.home.UserLeaderBoardViewModel",
        "app.taltavan.ui.user.UserViewModel",
        "app.taltavan.ui.webviewchat.WebViewChatViewModel"};
    // Sized for all twelve names.
    MapBuilder<String, Provider<ViewModel>> map = MapBuilder.newMapBuilder(names.length);
    // The loop index is the provider id: CallViewModel sits at index 2, so its entry gets
    // SwitchingProvider id 2. Reordering the array without matching SwitchingProvider pairs names
    // with the wrong ids.
    for (int id = 0; id < names.length; id++) {
      map.put(names[id], new SwitchingProvider<ViewModel>(singletonComponent, activityRetainedComponent, this, id));
    }
    // LazyClassKeyMap lets the factory look entries up by Class while the keys stay strings, so
    // the view model classes are not loaded to build the map. Each call builds a fresh map with
    // twelve new providers.
    return LazyClassKeyMap.of(map.build());
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Empty: no view model here is built through assisted injection.
    return Collections.emptyMap();
  }
}
