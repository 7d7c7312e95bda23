package androidx.camera.core;

/** Stand-in for CameraX's FocusMeteringAction: a point to focus and meter on. */
public final class FocusMeteringAction {
    private FocusMeteringAction() {
    }

    public static final class Builder {
        public Builder(MeteringPoint point) {
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction();
        }
    }
}
