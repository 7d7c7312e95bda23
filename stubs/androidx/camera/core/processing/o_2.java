package androidx.camera.core.processing;

/** Stand-in for CameraX's SurfaceEdge (shrunk name): an output edge that can be closed. */
public class o_2 {
    public void c() {
    }
}
