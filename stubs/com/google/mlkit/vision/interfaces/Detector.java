package com.google.mlkit.vision.interfaces;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

/** Stand-in for ML Kit's Detector: processes a picture into a result of type T. */
public interface Detector<T> extends Closeable {
    Task<T> process(InputImage image);

    @Override
    void close();
}
