package home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.home.MyEarningActivity
import databinding.FragmentAccountBinding

/**
 * The account tab: a swipe reloads it, and coming back from the earnings screen with RESULT_OK
 * refreshes the account.
 */
class AccountFragment : Fragment() {
    lateinit var binding: FragmentAccountBinding
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val earnings =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EarningResultListener(this, 1))

    fun viewModel() = accountViewModel

    fun reload() = accountViewModel.refreshAccount()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        binding.swipeRefresh.setOnRefreshListener(EarningResultListener(this, 0))
        binding.myEarnings.setOnClickListener {
            earnings.launch(Intent(requireContext(), MyEarningActivity::class.java))
        }
        return binding.root
    }
}
