/*
 * Immutable height and width pair with value equality. The constructor takes height first, so new
 * ImageSize(100, 200) is 100 high and 200 wide, printed as ImageHW(height=100, width=200).
 */
package app.taltavan.util;

public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int height, int width) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(height);
        result = 31 * result + Integer.hashCode(width);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageSize)) return false;

        ImageSize size = (ImageSize) other;
        return this.height == size.height && this.width == size.width;
    }

    @Override
    public String toString() {
        return "ImageHW(height=" + height + ", width=" + width + ")";
    }
}
