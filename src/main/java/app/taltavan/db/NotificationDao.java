package app.taltavan.db;

/** The notification rows of LocalDB. */
public class NotificationDao {
}
