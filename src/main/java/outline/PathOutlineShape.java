package outline;

import android.graphics.Path;

/** A shape whose outline is a path (shapePath). */
public class PathOutlineShape {
    public final Path shapePath = new Path();
}
