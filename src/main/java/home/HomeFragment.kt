package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.launch

/** The home tab; while its view lives it polls the home every 5 seconds (pollHome). */
class HomeFragment : Fragment() {
    private val homeViewModel: HomeViewModel by activityViewModels()

    fun currentViewModel() = homeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { pollHome(this, this@HomeFragment) }
    }
}
