/*
 * A class with no fields or methods.
 */
package app.taltavan.data.model;

public class LiveGiftersOnStream {
}
