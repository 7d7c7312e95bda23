package androidx.camera.core;

/** Stand-in for CameraX's SurfaceOrientedMeteringPointFactory: points in a width x height surface. */
public final class SurfaceOrientedMeteringPointFactory {
    public SurfaceOrientedMeteringPointFactory(float width, float height) {
    }

    public MeteringPoint createPoint(float x, float y, float size) {
        return new MeteringPoint();
    }
}
