/*
 * Checked exception that carries only a message.
 */
package app.taltavan.util;

public final class ImageLoadException extends Exception {
    public ImageLoadException(String message) {
        super(message);
    }
}
