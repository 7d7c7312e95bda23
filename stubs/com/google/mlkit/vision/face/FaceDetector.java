package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ML Kit's face detector (face-detection is not served here): it finds the faces set
 * in {@link #faces}, in the coordinates of the picture it is given; a run or test sets them.
 */
public class FaceDetector implements Detector<List<Face>> {
    /** The faces in sight. */
    public static List<Face> faces = new ArrayList<>();

    FaceDetector() {
    }

    @Override
    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(new ArrayList<>(faces));
    }

    @Override
    public void close() {
    }
}
