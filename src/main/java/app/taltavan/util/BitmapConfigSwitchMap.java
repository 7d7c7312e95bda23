/*
 * Maps each Bitmap.Config ordinal to a case number: ARGB_8888 to 1, RGB_565 to 2, ARGB_4444 to 3,
 * ALPHA_8 to 4, and every other config to 0.
 */
package app.taltavan.util;

import android.graphics.Bitmap;

public abstract class BitmapConfigSwitchMap {
    public static final int[] CASE_BY_ORDINAL;

    static {
        int[] is = new int[Bitmap.Config.values().length];
        // If a constant is missing at runtime, the NoSuchFieldError is caught and its slot stays
        // 0.
        try {
            is[Bitmap.Config.ARGB_8888.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Bitmap.Config.RGB_565.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Bitmap.Config.ARGB_4444.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[Bitmap.Config.ALPHA_8.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        CASE_BY_ORDINAL = is;
    }
}
