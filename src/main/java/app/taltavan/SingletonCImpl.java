/*
 * Holds the application's top-level bindings as providers wired in the constructor, and hands out
 * the child component builders. The constructor only creates providers, so no network client,
 * database or repository exists until something calls get(). The three DAO providers all draw from
 * the one LocalDB, and both repository providers share the one ApiService. sessionStore and
 * apiService are static helpers that build a new object on each call.
 */
package app.taltavan;

import android.content.Context;

import app.taltavan.data.repository.group.GroupRepository;
import app.taltavan.data.repository.upload.UploadRepository;
import app.taltavan.data.session.SessionStore;
import app.taltavan.db.ChatDao;
import app.taltavan.db.GroupDao;
import app.taltavan.db.LocalDB;
import app.taltavan.db.NotificationDao;
import app.taltavan.service.ApiService;
import app.taltavan.util.EventBus;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import di.DispatcherProvider;
import di.SchedulerProvider;

import in.fono.R;

import java.util.Collections;
import java.util.Set;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application-wide component, created once by App's component manager. Every provider below
 * except the application context hands out one shared instance, built on its first get().
 */
public final class SingletonCImpl implements SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

  public final ApplicationContextModule applicationContextModule;

  public final Provider<Context> applicationContextProvider;

  public final Provider<ApiService> apiServiceProvider;

  public final Provider<EventBus> provideEventBusProvider;

  public final Provider<LocalDB> provideLocalDbProvider;

  public final Provider<NotificationDao> provideNotificationDaoProvider;

  public final Provider<ChatDao> provideChatDaoProvider;

  public final Provider<GroupDao> provideGroupDaoProvider;

  public final Provider<DispatcherProvider> provideDispatcherProvider;

  public final Provider<GroupRepository> provideGroupRepositoryProvider;

  public final Provider<UploadRepository> provideUploadRepositoryProvider;

  public final Provider<SchedulerProvider> provideSchedulerProvider;

  public SingletonCImpl(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    // Not wrapped in DoubleCheck, so each get() calls the module's factory method again instead of
    // caching a result.
    this.applicationContextProvider = () -> ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    // DoubleCheck.provider memoizes under a lock: the first get() runs the lambda, builds the
    // Retrofit service and keeps it, and later gets on any thread return that same instance.
    this.apiServiceProvider = DoubleCheck.provider((Provider<ApiService>) () -> apiService(applicationContextProvider.get()));
    this.provideEventBusProvider = DoubleCheck.provider((Provider<EventBus>) EventBus::new);
    this.provideLocalDbProvider = DoubleCheck.provider((Provider<LocalDB>) LocalDB::new);
    // Getting a DAO first forces the shared LocalDB to be built, so the three DAO providers never
    // open separate databases.
    this.provideNotificationDaoProvider = DoubleCheck.provider((Provider<NotificationDao>) () -> provideLocalDbProvider.get().notificationDao());
    this.provideChatDaoProvider = DoubleCheck.provider((Provider<ChatDao>) () -> provideLocalDbProvider.get().chatDao());
    this.provideGroupDaoProvider = DoubleCheck.provider((Provider<GroupDao>) () -> provideLocalDbProvider.get().groupDao());
    this.provideDispatcherProvider = DoubleCheck.provider((Provider<DispatcherProvider>) DispatcherProvider::new);
    // Both repositories are built with the shared ApiService, so asking for either one first also
    // builds the Retrofit client if it does not exist yet.
    this.provideGroupRepositoryProvider = DoubleCheck.provider((Provider<GroupRepository>) () -> new GroupRepository(apiServiceProvider.get(), applicationContextProvider.get()));
    this.provideUploadRepositoryProvider = DoubleCheck.provider((Provider<UploadRepository>) () -> new UploadRepository(apiServiceProvider.get(), applicationContextProvider.get()));
    this.provideSchedulerProvider = DoubleCheck.provider((Provider<SchedulerProvider>) SchedulerProvider::new);
  }

  /**
   * Retrofit over OkHttp with the Gson converter. The base URL is the base_url string unless the
   * base_url system property overrides it.
   */
  static ApiService apiService(Context context) {
    // The resource default is read even when the property is set, because Java evaluates the
    // argument first. Retrofit's baseUrl throws IllegalArgumentException unless the URL ends in a
    // slash, and that surfaces on the first apiServiceProvider.get().
    String baseUrl = System.getProperty("base_url", context.getString(R.string.base_url));
    // A new OkHttpClient is made here, but the provider calls this only once, so the app still has
    // one client behind its ApiService.
    return new Retrofit.Builder().baseUrl(baseUrl).client(new OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
  }

  /** Not shared: each call makes a new store over the application context. */
  public static SessionStore sessionStore(SingletonCImpl singletonCImpl) {
    return new SessionStore(singletonCImpl.applicationContextProvider.get());
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder that holds this component.
    return new ActivityRetainedCBuilder(this);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Likewise returns a new ServiceCBuilder on each call, each bound to this same singleton.
    return new ServiceCBuilder(this);
  }

  /** No flag is bound, so Hilt keeps its default. */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }
}
