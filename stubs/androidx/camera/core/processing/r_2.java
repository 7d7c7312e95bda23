package androidx.camera.core.processing;

import java.util.HashMap;

/** Stand-in for CameraX's SurfaceProcessorNode.Out (shrunk name): the node's output edges by config. */
public class r_2 extends HashMap<Object, o_2> {
}
