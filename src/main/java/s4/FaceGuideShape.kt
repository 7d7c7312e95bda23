package s4

/** The guide drawn over the camera: a card outline or a face oval. */
enum class FaceGuideShape { RECT, OVAL }
