package android.support.v4.media.session;

import java.util.Locale;

/** Money as the wallet screens show it: rupees with two decimals. */
public final class RupeeFormat {
    public static String rupees(double amount) {
        return "\u20B9" + twoDecimals(amount);
    }

    public static String twoDecimals(double amount) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    public static String wholeRupees(int amount) {
        return "\u20B9" + amount;
    }
}
