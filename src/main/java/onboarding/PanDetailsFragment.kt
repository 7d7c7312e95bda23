package onboarding

import adapter.ClickDispatcher
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.user.PickedFiles
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.UiStatus
import app.viewmodel.jobs.ErrorState
import app.viewmodel.jobs.StreamerSuccess
import databinding.PanBinding
import kotlinx.coroutines.launch
import toasts.Toasts
import java.io.File

/**
 * Onboarding's last page, PAN: the number is checked, then the streamer application goes with it,
 * after the intro video when one is picked. Once it is accepted onboarding ends on the home; a
 * refusal shows its reason.
 */
class PanDetailsFragment : Fragment() {
    private val viewModel: UserViewModel by activityViewModels()
    var binding: PanBinding? = null

    fun onboardingViewModel() = viewModel

    /** The intro video picked is kept (as a file) to go with the application. */
    private val videoPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val path = PickedFiles.paths(requireContext(), uri?.let { Intent().setData(it) }).firstOrNull() ?: return@registerForActivityResult
        viewModel.introVideoPath = path
        binding?.introVideo?.text = File(path).name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pan = PanBinding.inflate(inflater, container)
        binding = pan
        pan.submitButton.setOnClickListener(ClickDispatcher(22, this, pan))
        pan.introVideo.setOnClickListener { videoPicker.launch("video/*") }
        return pan.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                // Only the answer to this page's submit: it is pending while the spinner shows.
                val pan = binding?.takeIf { it.progressBar.visibility == View.VISIBLE } ?: return@collect
                if (state !is StreamerSuccess && state !is ErrorState) return@collect
                pan.progressBar.visibility = View.GONE
                if (state is ErrorState) {
                    Toasts.show(this@PanDetailsFragment, state.message)
                    pan.submitButton.visibility = View.VISIBLE
                    return@collect
                }
                (state as StreamerSuccess).data.message?.let { Toasts.show(this@PanDetailsFragment, it) }
                startActivity(Intent(requireContext(), StreamerHomeActivity::class.java))
                requireActivity().finish()
            }
        }
        // The intro video's upload failed: its reason, and the submit button again.
        viewModel.loadResult.observe(viewLifecycleOwner) { result ->
            val pan = binding?.takeIf { result.state == UiStatus.ERROR && it.progressBar.visibility == View.VISIBLE } ?: return@observe
            pan.progressBar.visibility = View.GONE
            pan.submitButton.visibility = View.VISIBLE
            Toasts.show(this, result.error?.message ?: "")
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
