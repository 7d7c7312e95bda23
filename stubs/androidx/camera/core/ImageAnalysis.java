package androidx.camera.core;

/** Stand-in for CameraX's ImageAnalysis: only its Analyzer, which receives each frame. */
public final class ImageAnalysis {
    private ImageAnalysis() {
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
