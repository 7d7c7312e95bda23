package androidx.camera.core;

/** Stand-in for CameraX's CameraControl: exposure and focus requests, which the stand-in camera takes as given. */
public final class CameraControl {
    private final CameraInfo info;

    public CameraControl(CameraInfo info) {
        this.info = info;
    }

    public void setExposureCompensationIndex(int index) {
        info.exposureState.index = index;
    }

    public void startFocusAndMetering(FocusMeteringAction action) {
    }
}
