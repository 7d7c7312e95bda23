/*
 * Base of the download states; holds one NameColorHelper, created when the class loads.
 */
package app.taltavan.util;

public abstract class DownloadState {
    public static final NameColorHelper instance = new NameColorHelper();
}
