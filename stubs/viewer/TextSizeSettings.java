package viewer;

/** Stand-in for the JSON viewer library's text size setting (dp, default 12). */
public final class TextSizeSettings {
    public static float textSize = 12f;
}
