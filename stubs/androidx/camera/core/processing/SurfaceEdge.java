package androidx.camera.core.processing;

/** Stand-in for CameraX's SurfaceEdge: an output edge that can be closed. */
public class SurfaceEdge {
    public void close() {
    }
}
