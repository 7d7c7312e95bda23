/*
 * Unlike CameraX, it ignores targetCoordinateSystem and applies no transform, and reads each task
 * at once, so a task still pending lands in throwables with a null exception.
 */
package androidx.camera.mlkit.vision;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's MlKitAnalyzer (androidx.camera:camera-mlkit-vision, which no registry here
 * serves): runs each detector on the frame and hands their results, or failures, to the consumer.
 * The stand-in detectors answer at once and in view coordinates, so no transform is applied.
 */
public class MlKitAnalyzer implements ImageAnalysis.Analyzer {
    private final List<Detector<?>> detectors;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(List<Detector<?>> detectors, int targetCoordinateSystem, Executor executor, Consumer<Result> consumer) {
        this.detectors = detectors;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public void analyze(ImageProxy image) {
        Map<Detector<?>, Object> values = new HashMap<>();
        Map<Detector<?>, Throwable> throwables = new HashMap<>();
        InputImage input = InputImage.fromBitmap(image.toBitmap(), 0);
        for (Detector<?> detector : detectors) {
            Task<?> task = detector.process(input);
            if (task.isSuccessful()) {
                values.put(detector, task.getResult());
            } else {
                throwables.put(detector, task.getException());
            }
        }
        image.close();
        Result result = new Result(values, throwables);
        executor.execute(() -> consumer.accept(result));
    }

    public static final class Result {
        /** Each detector's result, and each failed detector's failure. */
        public final Map<Detector<?>, Object> values;
        public final Map<Detector<?>, Throwable> throwables;

        Result(Map<Detector<?>, Object> values, Map<Detector<?>, Throwable> throwables) {
            this.values = values;
            this.throwables = throwables;
        }

        @SuppressWarnings("unchecked")
        public <T> T getValue(Detector<T> detector) {
            check(detector);
            return (T) values.get(detector);
        }

        public Throwable getThrowable(Detector<?> detector) {
            check(detector);
            return throwables.get(detector);
        }

        private void check(Detector<?> detector) {
            if (!values.containsKey(detector) && !throwables.containsKey(detector)) {
                throw new IllegalArgumentException("The detector does not exist");
            }
        }
    }
}
