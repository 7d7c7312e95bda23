package androidx.camera.core;

/**
 * Stand-in for CameraX's CameraSelector (androidx.camera, which no registry here serves): names the
 * lens, front or back. The stand-in camera shows the same scene through either.
 */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector();
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
