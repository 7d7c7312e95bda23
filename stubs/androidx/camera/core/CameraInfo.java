package androidx.camera.core;

/** Stand-in for CameraX's CameraInfo: the exposure state of the stand-in camera. */
public final class CameraInfo {
    final ExposureState exposureState = new ExposureState();

    public ExposureState getExposureState() {
        return exposureState;
    }
}
