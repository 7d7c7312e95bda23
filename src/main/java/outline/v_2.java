package outline;

import android.graphics.Path;

/** A shape whose outline is a path (e). */
public class v_2 {
    public final Path e = new Path();
}
