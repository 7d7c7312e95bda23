package app.taltavan.data.model

/** What onboarding gathers for the streamer application. */
class OnboardModel(
    var auditionVideo: String? = null,
    var profilePic: String? = null,
    var introVideo: String? = null,
    var nickName: String? = null,
    var dob: String? = null,
    var avatar: String? = null,
    var panNumber: String? = null,
)
