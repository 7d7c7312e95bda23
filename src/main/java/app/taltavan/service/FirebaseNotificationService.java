/*
 * Holds a notification service's API client, chat and notification stores, local notification
 * manager and event bus, and passes itself to its component for injection.
 */
package app.taltavan.service;

import app.taltavan.HiltService;
import app.taltavan.db.ChatDao;
import app.taltavan.db.NotificationDao;
import app.taltavan.util.EventBus;

import notification.LocalNotificationManager;

public class FirebaseNotificationService extends HiltService {
  public ApiService apiService;

  public ChatDao chatDao;

  public NotificationDao notificationDao;

  public LocalNotificationManager localNotificationManager;

  public EventBus eventBus;

  @Override
  protected void injectMembers(Object component) {
    ((FirebaseNotificationService_GeneratedInjector) component).injectFirebaseNotificationService(this);
  }
}
