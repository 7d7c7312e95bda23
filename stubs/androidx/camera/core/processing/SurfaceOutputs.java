package androidx.camera.core.processing;

import java.util.HashMap;

/** Stand-in for CameraX's SurfaceProcessorNode.Out: the node's output edges by config. */
public class SurfaceOutputs extends HashMap<Object, SurfaceEdge> {
}
