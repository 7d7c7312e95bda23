package com.google.mlkit.vision.text;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ML Kit's text recognizer (the served text-recognition 16.0.1 runs only on Android's
 * native OCR pipeline, not on this JVM). It reads the lines set in {@link #lines}, in the
 * coordinates of the camera view; a run or test sets them.
 */
public class TextRecognizer implements Detector<Text> {
    /** The boxes of the text lines in sight. */
    public static List<Rect> lines = new ArrayList<>();

    TextRecognizer() {
    }

    @Override
    public Task<Text> process(InputImage image) {
        List<Text.Line> read = new ArrayList<>();
        for (Rect box : lines) {
            read.add(new Text.Line(new Rect(box)));
        }
        return Tasks.forResult(new Text(Collections.singletonList(new Text.TextBlock(read))));
    }

    @Override
    public void close() {
    }
}
