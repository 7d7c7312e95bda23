package app.viewmodel.jobs

import app.taltavan.ui.user.MyProfileActivity

/** The profile screen's handler of the likes and dislikes given in the interests sheet. */
class InterestsCallback(private val activity: MyProfileActivity, kind: Int)
