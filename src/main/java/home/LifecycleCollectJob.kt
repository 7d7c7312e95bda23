package home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs [CreatedStateJob] whenever the owner is at least CREATED.
 */
internal suspend fun LifecycleCollectJob(lifeOwner: LifecycleScreen) {
    // The block is cancelled when the owner is destroyed, and this call returns only then.
    lifeOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        CreatedStateJob(lifeOwner)
    }
}
