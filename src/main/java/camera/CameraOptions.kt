package camera

/** What the in-app picker offers: how many pictures, which camera, flash, video and the gallery. */
class CameraOptions {
    var frontFacing = false
    var count = 1
    var selected = ArrayList<String>()
    var flashEnabled = false
    var videoEnabled = false
    var galleryEnabled = true
}
