package app.module.common.interfaces;

/** Receives the face detector's samples while a call runs. */
public interface FaceDetectionHandler {
    void addSample(float sample);

    void hideProgress();
}
