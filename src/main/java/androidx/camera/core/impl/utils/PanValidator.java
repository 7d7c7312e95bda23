package androidx.camera.core.impl.utils;

import java.util.regex.Pattern;

/** The PAN check: five capital letters, four digits and a capital letter, as ABCDE1234F. */
public final class PanValidator {
    private static final Pattern PAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");

    public static boolean isValid(String pan) {
        return PAN.matcher(pan).matches();
    }
}
