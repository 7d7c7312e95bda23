/*
 * Fills the fields of the app's services. The constructor takes only the singleton component, so
 * nothing here can reach an activity-scoped or retained value. Four of the five services get the
 * event bus. LiveStreamingService and FirebaseNotificationService also receive objects constructed
 * directly inside their inject methods rather than taken from a provider.
 */
package app.taltavan;

import app.taltavan.service.FirebaseNotificationService;
import app.taltavan.service.FirebaseNotificationService_GeneratedInjector;
import app.taltavan.service.LiveStreamingService;
import app.taltavan.service.LiveStreamingService_GeneratedInjector;
import app.taltavan.service.QrPaymentService;
import app.taltavan.service.QrPaymentService_GeneratedInjector;
import app.taltavan.service.UserCohostService;
import app.taltavan.service.UserCohostService_GeneratedInjector;
import app.taltavan.service.VideoCallService;
import app.taltavan.service.VideoCallService_GeneratedInjector;

import com.google.common.reflect.RtmpStreamerManager;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import di.AppModule;

import notification.LocalNotificationManager;

/**
 * Implements one injector interface per service, plus ServiceComponent and GeneratedComponent.
 * Each interface brings one inject method below.
 */
public final class ServiceCImpl implements FirebaseNotificationService_GeneratedInjector,
    LiveStreamingService_GeneratedInjector, QrPaymentService_GeneratedInjector,
    UserCohostService_GeneratedInjector, VideoCallService_GeneratedInjector, ServiceComponent,
    GeneratedComponent {
  /**
   * The only parent this component holds; every value assigned below comes from its providers or
   * from direct construction using them.
   */
  public final SingletonCImpl singletonComponent;

  public ServiceCImpl(SingletonCImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public void injectVideoCallService(VideoCallService service) {
    // VideoCallService and UserCohostService receive only the event bus.
    service.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectLiveStreamingService(LiveStreamingService service) {
    service.eventBus = singletonComponent.provideEventBusProvider.get();
    // A new RtmpStreamerManager is built on every injection from the API service, application context, local
    // database and AppModule.provide(). It is assigned only to this service.
    service.rtmpStreamerManager = new RtmpStreamerManager(singletonComponent.apiServiceProvider.get(),
        singletonComponent.applicationContextProvider.get(),
        singletonComponent.provideLocalDbProvider.get(), AppModule.provide());
  }

  @Override
  public void injectQrPaymentService(QrPaymentService service) {
    // Resolved but not kept by the service.
    singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectUserCohostService(UserCohostService service) {
    service.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectFirebaseNotificationService(FirebaseNotificationService service) {
    service.apiService = singletonComponent.apiServiceProvider.get();
    service.chatDao = singletonComponent.provideChatDaoProvider.get();
    service.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
    // LocalNotificationManager is constructed fresh on each injection, with its own get() from the
    // notification DAO provider, separate from the call that fills service.notificationDao above.
    service.localNotificationManager = new LocalNotificationManager(singletonComponent.provideNotificationDaoProvider.get());
    service.eventBus = singletonComponent.provideEventBusProvider.get();
  }
}
