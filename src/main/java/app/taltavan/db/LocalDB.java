package app.taltavan.db;

/**
 * The app's local store and its three DAOs, one of each for the store's lifetime. No query on
 * them is called yet, so nothing is stored.
 */
public class LocalDB {
  private final ChatDao chatDao = new ChatDao();

  private final NotificationDao notificationDao = new NotificationDao();

  private final GroupDao groupDao = new GroupDao();

  public ChatDao chatDao() {
    return chatDao;
  }

  public NotificationDao notificationDao() {
    return notificationDao;
  }

  public GroupDao groupDao() {
    return groupDao;
  }
}
