package com.google.mlkit.vision.face;

/** Stand-in for ML Kit's FaceDetection: gives the stand-in detector. */
public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient() {
        return new FaceDetector();
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
