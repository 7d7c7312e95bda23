package app.taltavan.db;

/** The chat rows of LocalDB. */
public class ChatDao {
}
