package app.viewmodel.jobs

import app.taltavan.ui.user.MyProfileActivity

/** The profile screen's handler of the likes and dislikes given in the interests sheet: the server keeps them. */
class InterestsCallback(private val activity: MyProfileActivity, kind: Int) : (Int, Boolean) -> Unit {
    override fun invoke(interestId: Int, liked: Boolean) {
        activity.obtainViewModel().likeInterest(interestId, liked)
    }
}
