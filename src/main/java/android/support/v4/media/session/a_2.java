package android.support.v4.media.session;

import java.util.Locale;

/** Money as the wallet screens show it: rupees with two decimals. */
public final class a_2 {
    public static String k(double amount) {
        return "\u20B9" + j(amount);
    }

    public static String j(double amount) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    public static String q(int amount) {
        return "\u20B9" + amount;
    }
}
