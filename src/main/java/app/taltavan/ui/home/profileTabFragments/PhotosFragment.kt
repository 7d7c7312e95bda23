package app.taltavan.ui.home.profileTabFragments

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.taltavan.common.utils.custom.mediaslider.ImageAndVideoActivity

/** The profile's photo tab. With a header row, photo n of the list is media n + 1 of the profile. */
class PhotosFragment : Fragment() {
    val hasHeader = MutableLiveData(false)

    fun openMedia(position: Int) {
        startActivity(Intent(requireContext(), ImageAndVideoActivity::class.java).putExtra("position", position))
    }
}
