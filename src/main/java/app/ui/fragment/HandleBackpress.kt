package app.ui.fragment

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.taltavan.ui.onboarding.OnboardActivity

/**
 * Back on an onboarding page goes to the page before it, and from the first page leaves. The
 * callback lives as long as the activity: the pager drops the page that registers it once another
 * is two pages on.
 */
class HandleBackpress(private val fragment: Fragment) {
    fun onboardingOnBackPress() {
        val activity = fragment.requireActivity()
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val pager = (activity as? OnboardActivity)?.viewPager
                if (pager != null && pager.currentItem > 0) pager.currentItem = pager.currentItem - 1 else activity.finish()
            }
        })
    }
}
