package androidx.camera.core;

import android.util.Range;
import android.util.Rational;

/** Stand-in for CameraX's ExposureState: the stand-in camera's compensation, 1/6 EV a step. */
public final class ExposureState {
    int index;

    public boolean isExposureCompensationSupported() {
        return true;
    }

    public Rational getExposureCompensationStep() {
        return new Rational(1, 6);
    }

    public Range<Integer> getExposureCompensationRange() {
        return new Range<>(-12, 12);
    }

    public int getExposureCompensationIndex() {
        return index;
    }
}
