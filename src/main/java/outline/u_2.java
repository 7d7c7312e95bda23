package outline;

import android.graphics.RectF;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A shape whose outline is a round rect: its shape (c), the bounds it masks to (d) and its corner
 * radius (g).
 */
public class u_2 {
    public ShapeAppearanceModel c;
    public final RectF d = new RectF();
    public float g;
}
