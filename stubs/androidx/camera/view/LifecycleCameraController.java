/*
 * Fakes a camera: after bindToLifecycle, a loop on the main looper hands the analyzer a frame of
 * scene every 100 ms while the owner is at least STARTED, until unbind. The frame is a grey
 * 640×480 bitmap when scene is null. takePicture writes that same frame as a JPEG instead of
 * capturing from a device.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's LifecycleCameraController (androidx.camera, which no registry here serves,
 * and there is no camera device here). While bound and its owner started, it hands the analyzer
 * one frame of {@link #scene} every 100 ms; takePicture saves the scene as a JPEG.
 */
public class LifecycleCameraController {
    public static final int COORDINATE_SYSTEM_VIEW_REFERENCED = 1;

    /** What the lens sees; a run or test sets it. Null shows a plain grey frame. */
    public static Bitmap scene;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraInfo cameraInfo = new CameraInfo();
    private final CameraControl cameraControl = new CameraControl(cameraInfo);
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    private Executor analyzerExecutor;
    private ImageAnalysis.Analyzer analyzer;
    private LifecycleOwner owner;

    private final Runnable deliverFrame = new Runnable() {
        @Override
        public void run() {
            if (owner == null) {
                return;
            }
            if (analyzer != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ImageAnalysis.Analyzer target = analyzer;
                ImageProxy image = new ImageProxy(frame());
                analyzerExecutor.execute(() -> target.analyze(image));
            }
            handler.postDelayed(this, 100);
        }
    };

    public LifecycleCameraController(Context context) {
    }

    private static Bitmap frame() {
        if (scene != null) {
            return scene;
        }
        Bitmap grey = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        return grey;
    }

    public void setCameraSelector(CameraSelector cameraSelector) {
        this.cameraSelector = cameraSelector;
    }

    public CameraSelector getCameraSelector() {
        return cameraSelector;
    }

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        this.analyzerExecutor = executor;
        this.analyzer = analyzer;
    }

    /**
     * Ignores the value, unlike CameraX, which changes the camera's zoom.
     */
    public void setLinearZoom(float linearZoom) {
    }

    public void bindToLifecycle(LifecycleOwner owner) {
        this.owner = owner;
        handler.removeCallbacks(deliverFrame);
        handler.post(deliverFrame);
    }

    public void unbind() {
        owner = null;
        handler.removeCallbacks(deliverFrame);
    }

    public CameraInfo getCameraInfo() {
        return owner == null ? null : cameraInfo;
    }

    public CameraControl getCameraControl() {
        return owner == null ? null : cameraControl;
    }

    public void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        try (FileOutputStream out = new FileOutputStream(options.getFile())) {
            frame().compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException("Cannot save the picture", e)));
            return;
        }
        ImageCapture.OutputFileResults results = new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile()));
        executor.execute(() -> callback.onImageSaved(results));
    }
}
