package androidx.camera.core;

/** Stand-in for CameraX's MeteringPoint. */
public final class MeteringPoint {
    MeteringPoint() {
    }
}
