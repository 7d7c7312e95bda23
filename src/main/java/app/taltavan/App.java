package app.taltavan;

import android.app.Application;

/**
 * The application, named in the manifest.
 */
public class App extends Application {
}
