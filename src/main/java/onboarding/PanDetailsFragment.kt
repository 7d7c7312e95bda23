package onboarding

import adapter.ClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.taltavan.ui.user.UserViewModel
import databinding.PanBinding

/** Onboarding's PAN page: the number is checked, then the streamer application goes with it. */
class PanDetailsFragment : Fragment() {
    private val viewModel: UserViewModel by activityViewModels()
    var binding: PanBinding? = null

    fun onboardingViewModel() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pan = PanBinding.inflate(inflater, container)
        binding = pan
        pan.submitButton.setOnClickListener(ClickDispatcher(22, this, pan))
        return pan.root
    }
}
