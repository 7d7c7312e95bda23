package outline;

import android.graphics.RectF;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A shape whose outline is a round rect: its shape (shapeAppearanceModel), the bounds it masks to
 * (maskBounds) and its corner radius (cornerRadius).
 */
public class RoundRectOutlineShape {
    public ShapeAppearanceModel shapeAppearanceModel;
    public final RectF maskBounds = new RectF();
    public float cornerRadius;
}
