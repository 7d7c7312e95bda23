/*
 * Returns one view-model dependency of the activity on each call, chosen by the tag fixed at
 * construction: 0 the factory, 1 the store, anything else the creation extras.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.UserDetailsActivity

class ActivityStoreAccessor(private val activity: UserDetailsActivity, private val tag: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return when (tag) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
