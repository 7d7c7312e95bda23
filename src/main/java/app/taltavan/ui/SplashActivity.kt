package app.taltavan.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.taltavan.ActivityCBase
import app.taltavan.HiltActivity
import app.taltavan.db.LocalDB
import app.taltavan.service.ApiService
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.user.UserViewModel
import app.viewmodel.jobs.ErrorState
import kotlinx.coroutines.launch

/**
 * The launcher activity: it sends the install referrer once, learns the account (its metadata,
 * which stores the account's id), then opens the login and leaves the back stack.
 */
class SplashActivity : HiltActivity() {
    @JvmField
    var apiService: ApiService? = null

    @JvmField
    var localDb: LocalDB? = null

    override fun injectMembers(component: ActivityCBase) {
        component.injectSplashActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[UserViewModel::class.java]
        lifecycleScope.launch {
            viewModel.sendInstallReferrer(this@SplashActivity).join()
            viewModel.getMetadata().join()
            (viewModel.uiState.value as? ErrorState)?.let { Toast.makeText(this@SplashActivity, it.message, Toast.LENGTH_LONG).show() }
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            finish()
        }
    }
}
