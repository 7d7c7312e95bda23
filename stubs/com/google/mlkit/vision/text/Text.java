/*
 * Keeps only blocks of lines and their boxes; unlike ML Kit's Text, no line carries recognized
 * text.
 */
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.List;

/** Stand-in for ML Kit's Text: blocks of recognized lines, each with its bounding box. */
public class Text {
    private final List<TextBlock> textBlocks;

    public Text(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final List<Line> lines;

        public TextBlock(List<Line> lines) {
            this.lines = lines;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final Rect boundingBox;

        public Line(Rect boundingBox) {
            this.boundingBox = boundingBox;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
