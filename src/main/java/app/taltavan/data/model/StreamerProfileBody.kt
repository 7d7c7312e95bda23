package app.taltavan.data.model

/** The streamer's profile as the edit screen saves it; images and clips are comma-joined URLs. */
class StreamerProfileBody(
    var images: String,
    var clips: String,
    var description: String,
    var tags: List<String>,
    var categoryId: String,
    var locale: String,
    var numbers: String,
    var languages: List<String>,
    var isPublic: Boolean,
)
