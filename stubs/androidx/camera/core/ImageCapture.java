/*
 * Imitates only CameraX's file-saving types; this ImageCapture cannot be built, while CameraX's is
 * built through ImageCapture.Builder.
 */
package androidx.camera.core;

import android.net.Uri;

import java.io.File;

/** Stand-in for CameraX's ImageCapture: the file options and callback of takePicture. */
public final class ImageCapture {
    private ImageCapture() {
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults results);

        void onError(ImageCaptureException exception);
    }
}
