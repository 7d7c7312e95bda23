package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

/** Stand-in for ML Kit's InputImage: the picture a stand-in detector is given. */
public final class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
