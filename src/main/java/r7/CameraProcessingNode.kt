package r7

/** A camera processing node; its outputs (a map of output edges) are closed on the main thread. */
class CameraProcessingNode {
    var outputs: Any? = null
}
