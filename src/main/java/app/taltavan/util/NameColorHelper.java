package app.taltavan.util;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gives each chat sender name its own stable colour.
 */
public class NameColorHelper {
    private static final int[] COLORS = {
            0xFFE53935, 0xFF8E24AA, 0xFF3949AB, 0xFF039BE5, 0xFF00897B, 0xFF43A047, 0xFFF4511E, 0xFF6D4C41,
    };

    /** The same name always gets the same colour; dark gives a darker shade of it. */
    public static int colorFor(String name, boolean dark) {
        int color = COLORS[Math.floorMod(name.hashCode(), COLORS.length)];
        return dark ? ColorUtils.blendARGB(color, Color.BLACK, 0.3f) : color;
    }

    /** Today as yyyy-MM-dd, the form the daily earnings are paged by. */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }
}
