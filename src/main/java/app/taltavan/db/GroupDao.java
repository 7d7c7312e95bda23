package app.taltavan.db;

/** The group rows of LocalDB. */
public class GroupDao {
}
