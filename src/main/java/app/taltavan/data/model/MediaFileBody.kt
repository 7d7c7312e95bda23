package app.taltavan.data.model

/** A media post: the stored files' URLs (comma-joined) with what the form gave. */
class MediaFileBody(
    var title: String? = null,
    var subtitle: String? = null,
    var category: String? = null,
    var images: String? = null,
    var videos: String? = null,
    var note: String? = null,
    var link: String? = null,
    var code: String? = null,
    var key: String? = null,
    var id: String? = null,
)
