package home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.ui.home.StreamerAgentReferralActivity

/**
 * Collects the referral screen's user states whenever it is at least CREATED.
 */
internal suspend fun LifecycleCollectJob(lifeOwner: StreamerAgentReferralActivity) {
    // The block is cancelled when the owner is destroyed, and this call returns only then.
    lifeOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        lifeOwner.collectUserState()
    }
}
