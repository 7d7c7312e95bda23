/*
 * The body that applyForStreamer posts; every field is optional and starts as null.
 */
package app.taltavan.data.model

class ApplyStreamerBody(
    var gcmId: String? = null,
    var auditionVideo: String? = null,
    var profilePic: String? = null,
    var introVideo: String? = null,
    var nickName: String? = null,
    var dob: String? = null,
    var panNumber: String? = null,
)
