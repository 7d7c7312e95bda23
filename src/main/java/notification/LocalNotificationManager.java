package notification;

import app.taltavan.db.NotificationDao;

/** Shows the app's own notifications and keeps them in the notification DAO. */
public class LocalNotificationManager {
  public final NotificationDao notificationDao;

  public LocalNotificationManager(NotificationDao notificationDao) {
    this.notificationDao = notificationDao;
  }
}
