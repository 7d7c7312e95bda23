package app.taltavan;

/**
 * Points the app at a test's own server, then back at the one that the run was given (the base_url
 * property, which later tests against the stub server read), or at none.
 */
public final class BaseUrl {
  private BaseUrl() {
  }

  public static void use(String url) {
    System.getProperties().putIfAbsent("base_url.given", System.getProperty("base_url", ""));
    System.setProperty("base_url", url);
  }

  public static void restore() {
    String given = System.getProperty("base_url.given", "");
    if (given.isEmpty()) {
      System.clearProperty("base_url");
    } else {
      System.setProperty("base_url", given);
    }
  }
}
